/*
 * Runner handed to the necessary-permission tip. run requests the permissions with a
 * NecessaryCallback bound to this runner. cancel reports the whole requested list to deniedAction,
 * so dismissing the tip counts as a failure even when none of those permissions is necessary.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.XXPermissions;
import com.norvofen.union.extend.permission.base.PermissionRunner;

import java.util.List;

public class NecessaryRunner implements PermissionRunner {

    public final NecessaryTipAction tipAction;

    public final List permissions;

    public NecessaryRunner(NecessaryTipAction tipAction, List permissions) {
        this.tipAction = tipAction;

        this.permissions = permissions;
    }

    @Override
    public void run() {
        XXPermissions.with(tipAction.context).permission(permissions).request(new NecessaryCallback(this));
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
