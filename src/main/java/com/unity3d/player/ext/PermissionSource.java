package com.unity3d.player.ext;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Where a request runs from: an Activity (ActivityPermissionContext) or a plain Context
 * (PermissionContext).
 */
public abstract class PermissionSource {

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * Whether the app may draw over other apps.
     */
    public boolean isGranted() {
        // Below API 23 overlays need no grant, so this is always true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext());
    }
}
