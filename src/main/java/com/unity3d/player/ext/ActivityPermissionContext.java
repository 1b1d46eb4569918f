/*
 * Adapts an Activity to PermissionSource: context lookup, rationale checks and activity launches
 * all go to the wrapped activity, whose results arrive in that activity's own onActivityResult.
 */
package com.unity3d.player.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

@SuppressWarnings("unused")
public class ActivityPermissionContext extends PermissionSource {

    public Activity activity;

    public ActivityPermissionContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // Runtime permissions only exist from API 23 (M), so below it no rationale is ever needed
        // and the Activity method is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
