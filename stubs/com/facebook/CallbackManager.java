/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/** Hands the login activity's result to the registered callback. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
                return false;
            }
            // Ignores the intent's data, unlike the SDK; the current token decides success.
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("No Facebook account signed in"));
            } else {
                callback.onSuccess(new LoginResult(token));
            }
            return true;
        }
    }
}
