/*
 * Permission checker that needs two answers: the system's grant state and, for a few permissions,
 * a working feature. A permission passes only when both say yes.
 */
package com.unity3d.player.ext;

import android.Manifest;
import android.content.Context;

/**
 * Asks the system, then for the sensor and phone permissions tries the feature itself.
 */
public class DefaultPermissionChecker implements PermissionChecker {

    public static final PermissionChecker systemChecker = new ContextPermissionChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that fails either test; the feature test only runs
            // once the system says the permission is granted.
            if (!systemChecker.hasPermission(context, permission) || !featureCheck(context, permission)) return false;
        }
        return true;
    }

    public static boolean featureCheck(Context context, String permission) {
        try {
            // Body sensors, activity recognition and phone state each get a real feature test; any
            // other permission passes this step.
            switch (permission) {
                case Manifest.permission.BODY_SENSORS:
                    return new HeartRateSensorCheck(context).check();
                case Manifest.permission.ACTIVITY_RECOGNITION:
                    return new StepSensorCheck(context).check();
                case Manifest.permission.READ_PHONE_STATE:
                    return new TelephonyCheck(context).check();
                default:
                    return true;
            }
        } catch (Throwable e) {
            // Any error from a feature test, including Errors, counts as not granted.
            return false;
        }
    }
}
