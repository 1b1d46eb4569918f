/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.apiadapter.undefined;

import android.app.Activity;

import com.quavenor.Platform;
import com.quavenor.entity.UserInfo;
import com.quavenor.net.Connect;

/** The core's own user adapter for a channel without its own SDK: a guest account. */
public class UserAdapter {
    private static final UserAdapter instance = new UserAdapter();

    public static UserAdapter getInstance() {
        return instance;
    }

    public void logout(Activity activity) {
        if (Platform.getInstance().getLogoutNotifier() != null) {
            Platform.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void switchAccount(Activity activity) {
        UserInfo guest = new UserInfo();
        guest.setUID("guest-" + activity.getPackageName());
        guest.setUserName("guest");
        Connect.getInstance().login(activity, guest, Platform.getInstance().getSwitchAccountNotifier());
    }
}
