/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/** Opens the login page for a result; the result reaches the callback through CallbackManager. */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) manager).callback = callback;
    }

    public void unregisterCallback(CallbackManager manager) {
        ((CallbackManager.Impl) manager).callback = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        // The SDK opens its own login activity; this only sends an action intent.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
