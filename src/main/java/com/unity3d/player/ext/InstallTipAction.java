/*
 * Carries what an install request needs: the manager, the context, the APK file and both outcome
 * actions. When checkAndRun finds the install permission missing, onAction shows the install tip
 * with an InstallRunner over that denied list. The runner and callback read these fields back on
 * each outcome.
 */
package com.unity3d.player.ext;

import android.content.Context;

import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.permission.base.PermissionName;

import java.io.File;
import java.util.List;

public class InstallTipAction implements PermissionAction<List<String>> {

    public final Context context;

    public final PermissionAction deniedAction;

    public final PermissionAction grantedAction;

    public final File file;

    public final PermissionManager2 manager;


    public InstallTipAction(PermissionManager2 manager, Context context, File file, PermissionAction grantedAction, PermissionAction deniedAction) {

        this.manager = manager;
        this.context = context;

        this.file = file;

        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
    }

    @Override
    public void onAction(List<String> data) {

        PermissionName.showInstallTip(context, new InstallRunner(this, data));
    }
}
