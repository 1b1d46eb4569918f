/*
 * Runnable posted to the UI thread after a permanent necessary denial. It passes the denied list,
 * plus the tip action's context and both actions, to PermissionManager2.jumpToSystemSetting.
 */
package com.unity3d.player.ext;

import java.util.List;

public class NecessarySettingsJump implements Runnable {

    public final NecessaryCallback callback;

    public final List permissions;

    public NecessarySettingsJump(NecessaryCallback callback, List permissions) {
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        callback.runner.tipAction.manager.jumpToSystemSetting(callback.runner.tipAction.context, this.permissions, callback.runner.tipAction.grantedAction, callback.runner.tipAction.deniedAction);
    }
}
