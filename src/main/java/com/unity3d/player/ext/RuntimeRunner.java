/*
 * Runner handed to the runtime tip. run requests the given permissions with a RuntimeCallback
 * bound to this runner. cancel passes the whole requested list to deniedAction, so dismissing the
 * tip always counts as a denial.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.XXPermissions;
import com.norvofen.union.extend.permission.base.PermissionRunner;

import java.util.List;

public class RuntimeRunner implements PermissionRunner {

    public final RuntimeTipAction tipAction;

    public final List permissions;

    public RuntimeRunner(RuntimeTipAction tipAction, List permissions) {
        this.tipAction = tipAction;

        this.permissions = permissions;
    }

    @Override
    public void run() {
        XXPermissions.with(tipAction.context).permission(permissions).request(new RuntimeCallback(this));
    }

    @Override
    public void cancel() {

        if (tipAction.deniedAction != null) {
            try {
                tipAction.deniedAction.onAction(permissions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
