/*
 * Runner handed to the install tip. run requests the given permissions through XXPermissions with
 * an InstallCallback that points back to this runner, while cancel treats a dismissed tip as a
 * denial by calling deniedAction with null.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.XXPermissions;
import com.norvofen.union.extend.permission.base.PermissionRunner;

import java.util.List;

public class InstallRunner implements PermissionRunner {

    public final InstallTipAction tipAction;

    public final List permissions;

    public InstallRunner(InstallTipAction tipAction, List permissions) {
        this.tipAction = tipAction;

        this.permissions = permissions;
    }

    @Override
    public void run() {
        XXPermissions.with(tipAction.context).permission(permissions).request(new InstallCallback(this));
    }

    @Override
    public void cancel() {
        if (tipAction.deniedAction != null) {
            try {
                tipAction.deniedAction.onAction(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
