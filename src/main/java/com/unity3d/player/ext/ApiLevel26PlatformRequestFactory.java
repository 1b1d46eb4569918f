/*
 * Install flow factory used from API 26: each source gets an InstallRequest that checks the
 * per-app install permission first.
 */
package com.unity3d.player.ext;

public class ApiLevel26PlatformRequestFactory implements ComponentFactory.PlatformRequestFactory {

    @Override
    public PlatformRequest create(PermissionSource host) {
        return new InstallRequest(host);
    }

    /**
     * From API 26 the user must allow this app to install apps: the tip, then the settings page
     * through the bridge, then a re-check.
     */
    public static class InstallRequest extends PlatformRequest implements CancelableTask, com.yanzhenjie.permission.bridge.a_2.a_3 {

        public InstallRequest(PermissionSource source) {
            super(source);
        }

        public boolean canInstall() {
            // Reads the system's current answer each time, so a re-check after the settings page
            // sees the user's choice.
            return source.getContext().getPackageManager().canRequestPackageInstalls();
        }

        @Override
        public void start() {
            // Three paths: install at once if already allowed; show the rationale with the file
            // and this task (run leads to execute, cancel to denied); or go straight to execute.
            if (canInstall()) install();
            else if (rationaleCallback != null) rationaleCallback.showRationale(source.getContext(), file, this);
            else execute();
        }

        @Override
        public void execute() {
            // The bridge request is queued on BridgeRequestManager, which opens
            // PermissionBridgeActivity right away only when no other request is waiting.
            com.yanzhenjie.permission.bridge.a_2 request = new com.yanzhenjie.permission.bridge.a_2(source);
            request.g(3);
            request.e(this);
            BridgeRequestManager.getInstance().add(request);
        }

        @Override
        public void cancel() {
            dispatchDenied();
        }

        @Override
        public void e() {
            // Checks again after the settings step: if the user allowed installs, the installer
            // opens; if not, the denied action gets the file.
            if (canInstall()) install();
            else dispatchDenied();
        }
    }
}
