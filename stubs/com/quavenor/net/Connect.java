/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.net;

import android.app.Activity;

import com.quavenor.entity.UserInfo;
import com.quavenor.notifier.LoginNotifier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The channel server's login: it hands the signed-in user on to the notifier, with a uid of the server's
 * where the channel left it empty (computed from the login token: the same token, the same uid).
 */
public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (userInfo.getUID() == null || userInfo.getUID().isEmpty()) {
            userInfo.setUID(UUID.nameUUIDFromBytes(String.valueOf(userInfo.getToken()).getBytes(StandardCharsets.UTF_8)).toString());
        }
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
