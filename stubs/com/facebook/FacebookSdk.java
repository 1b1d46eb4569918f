/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Flag ignored here; the SDK stores it.
     */
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
