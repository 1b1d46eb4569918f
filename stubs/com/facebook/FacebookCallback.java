/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
