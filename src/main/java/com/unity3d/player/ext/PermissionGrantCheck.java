/*
 * Checks one permission for the current Unity activity through FileUriProvider.checkPermissions.
 */
package com.unity3d.player.ext;

import com.unity3d.player.UnityPlayer;

/**
 * 权限判断
 */
public class PermissionGrantCheck {

    public static boolean isGranted(String permission) {
        return FileUriProvider.checkPermissions(UnityPlayer.currentActivity, permission);
    }
}
