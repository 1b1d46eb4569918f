/*
 * Receives the result of the install-permission request started by InstallRunner and reaches the
 * stored InstallTipAction through it. On a grant it launches the package installer for the stored
 * file and then runs grantedAction. On a denial it runs only deniedAction, passing null in both
 * cases.
 */
package com.unity3d.player.ext;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class InstallCallback implements OnPermissionCallback {

    public final InstallRunner runner;

    public InstallCallback(InstallRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // This runs whatever the all flag says, and it runs outside the try, so an exception from
        // startActivity skips grantedAction.
        runner.tipAction.manager.launchInstaller(runner.tipAction.context, runner.tipAction.file);

        if (runner.tipAction.grantedAction != null) {
            try {
                runner.tipAction.grantedAction.onAction(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (runner.tipAction.deniedAction != null) {
            try {
                runner.tipAction.deniedAction.onAction(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
