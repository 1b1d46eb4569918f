/*
 * Handles the XXPermissions result for a request started by NecessaryRunner, using the actions
 * stored on its NecessaryTipAction. A grant reaches grantedAction only when every requested
 * permission was granted. When a necessary permission is refused, a permanent refusal posts
 * NecessarySettingsJump to the UI thread, and any other refusal runs deniedAction.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.OnPermissionCallback;
import com.norvofen.union.extend.permission.PermissionUtil;

import java.util.List;

/**
 * Treats a denial as a failure only when it touches a permission named in necessaryPermissions.
 */
public class NecessaryCallback implements OnPermissionCallback {

    public final NecessaryRunner runner;

    public NecessaryCallback(NecessaryRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // A partial grant does nothing here; the refused remainder is handled by onDenied.
        if (all) {
            if (runner.tipAction.grantedAction != null) {
                try {
                    runner.tipAction.grantedAction.onAction(permissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

        boolean necessaryDenied = false;

        // A null necessaryPermissions throws here.
        for (String permission : runner.tipAction.necessaryPermissions) {
            // For example, with necessary = {CAMERA} and denied = [RECORD_AUDIO], nothing matches,
            // so the else branch below runs grantedAction.
            if (permissions.contains(permission)) {
                necessaryDenied = true;
                break;
            }
        }

        if (necessaryDenied) {
            if (doNotAskAgain) {
                // 如果权限被永久拒绝，则提示用户
                PermissionUtil.getInstance().checkRunOnUIThread(new NecessarySettingsJump(this, permissions));
            } else {
                if (runner.tipAction.deniedAction != null) {
                    try {
                        runner.tipAction.deniedAction.onAction(permissions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No necessary permission was refused, so the request counts as a success, even though
            // the list passed on holds the refused permissions.
            if (runner.tipAction.grantedAction != null) {
                try {
                    runner.tipAction.grantedAction.onAction(permissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
