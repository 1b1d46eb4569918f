/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken).
 */
package com.facebook;

/** The signed-in user's profile; none is loaded here. */
public class Profile {
    private String name;

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getName() {
        return name;
    }
}
