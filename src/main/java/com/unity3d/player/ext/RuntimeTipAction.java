/*
 * Action for missing permissions, built by askForPermission. onAction gets the permissions
 * checkAndRun found missing and shows the runtime tip with a RuntimeRunner over that list, passing
 * null as the first argument. RuntimeCallback and RuntimeSettingsJump read its fields back later.
 */
package com.unity3d.player.ext;

import android.content.Context;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionName;

import java.util.List;

public class RuntimeTipAction implements PermissionAction<List<String>> {

    public final Context context;

    public final PermissionAction deniedAction;

    public final PermissionAction grantedAction;

    public final PermissionManager2 manager;

    public RuntimeTipAction(PermissionManager2 manager, Context context, PermissionAction grantedAction, PermissionAction deniedAction) {
        this.manager = manager;

        this.context = context;

        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
    }

    @Override
    public void onAction(List<String> data) {
        PermissionName.showRuntimeTip(null, context, data, new RuntimeRunner(this, data));
    }
}
