package com.unity3d.player.ext;

import android.content.Context;

/**
 * The implementations check the system alone, or the system plus a feature test.
 */
public interface PermissionChecker {

    /**
     * True when every one of the permissions is granted.
     */
    boolean hasPermission(Context context, String... permissions);
}
