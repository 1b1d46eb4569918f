/*
 * Checks permissions only with checkSelfPermission, with no feature tests.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks the system alone whether the permissions are granted.
 */
public class ContextPermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        // Also reached for an empty array, which therefore counts as granted.
        return true;
    }
}
