/*
 * Result handler for RuntimeRunner's request. A full grant runs grantedAction with the granted
 * list, and a partial grant is ignored here. Any denial either posts a RuntimeSettingsJump to the
 * UI thread when the system will no longer ask, or runs deniedAction with the denied list.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.OnPermissionCallback;
import com.norvofen.union.extend.permission.PermissionUtil;

import java.util.List;

public class RuntimeCallback implements OnPermissionCallback {

    public final RuntimeRunner runner;

    public RuntimeCallback(RuntimeRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all) {
            // 检测是否全部授予了权限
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

        // Unlike NecessaryCallback, every denial counts here, whichever permission it involves.
        if (doNotAskAgain) {
            // 如果权限被永久拒绝，则提示用户
            PermissionUtil.getInstance().checkRunOnUIThread(new RuntimeSettingsJump(this, permissions));
        } else {
            if (runner.tipAction.deniedAction != null) {
                try {
                    runner.tipAction.deniedAction.onAction(permissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
