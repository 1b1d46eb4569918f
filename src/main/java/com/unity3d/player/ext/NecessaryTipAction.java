/*
 * Built by askForDefaultPermission and passed to checkAndRun as the branch for missing
 * permissions. onAction receives the permissions still denied and shows the runtime necessary tip
 * with a NecessaryRunner over them. The callback and the settings jump later read the context,
 * manager, both actions and necessaryPermissions from this object.
 */
package com.unity3d.player.ext;

import android.content.Context;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionName;

import java.util.List;

/**
 * Like the runtime tip action, but necessaryPermissions marks which denials count as failures.
 */
public class NecessaryTipAction implements PermissionAction<List<String>> {

    public final Context context;

    public final PermissionAction deniedAction;

    public final PermissionAction grantedAction;

    public final String[] necessaryPermissions;

    public final PermissionManager2 manager;

    public NecessaryTipAction(PermissionManager2 manager, Context context, PermissionAction grantedAction, String[] necessaryPermissions, PermissionAction deniedAction) {

        this.manager = manager;

        this.context = context;

        this.grantedAction = grantedAction;
        this.necessaryPermissions = necessaryPermissions;
        this.deniedAction = deniedAction;
    }

    @Override
    public void onAction(List<String> data) {

        PermissionName.showRuntimeNecessaryTip(null, context, data, new NecessaryRunner(this, data));
    }
}
