/*
 * Adapts a plain Android Context to PermissionSource. It returns the wrapped context and asks the
 * package manager by reflection whether to show a rationale. It launches activities in a new task
 * and throws on any result-based launch.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class PermissionContext extends PermissionSource {

    public Context context;

    public PermissionContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // Runtime permissions begin at API 23, so older devices answer false without the
        // reflective lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        PackageManager pm = this.context.getPackageManager();
        Class<?> clazz = pm.getClass();

        // The package manager method is looked up by reflection.
        try {
            Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            return (boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            // Any Exception is turned into false, whether it comes from the lookup, the access
            // change, the call or unboxing a null result.
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Android requires this flag when starting an activity from a non-Activity Context, and
        // addFlags alters the caller's Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Flows that need a result get this exception from this source.
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
