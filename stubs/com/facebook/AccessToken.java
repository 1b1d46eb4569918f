/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }

    /**
     * Never expires here, unlike the library, which checks its expiry date.
     */
    public boolean isExpired() { return false; }
}
