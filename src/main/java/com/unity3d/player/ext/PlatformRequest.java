/*
 * Install request for an apk file, built by chained setters that each return this. start opens the
 * system installer straight away. The API 26 subclass first checks, or asks for, the install
 * permission. The file, callbacks and source are public fields the subclass reads.
 */
package com.unity3d.player.ext;

import android.content.Intent;

import com.norvofen.union.extend.permission.base.PermissionAction;

import java.io.File;

/**
 * Installs an apk. Without an install permission to ask for (below API 26) it opens the installer
 * at once.
 */
public class PlatformRequest {

    public PermissionSource source;
    public File file;
    public RationaleCallback<File> rationaleCallback;
    public PermissionAction<File> grantedAction;
    public PermissionAction<File> deniedAction;

    public PlatformRequest(PermissionSource source) {
        this.source = source;
    }

    public PlatformRequest targets(File file) {
        this.file = file;
        return this;
    }

    public PlatformRequest setCallback(RationaleCallback<File> callback) {
        this.rationaleCallback = callback;
        return this;
    }

    public PlatformRequest onGranted(PermissionAction<File> action) {
        this.grantedAction = action;
        return this;
    }

    public PlatformRequest onDenied(PermissionAction<File> action) {
        this.deniedAction = action;
        return this;
    }

    public void start() {
        // This base class has no permission to check, so start goes directly to the installer.
        install();
    }

    /**
     * Opens the package installer with the file's uri, then reports the file as granted.
     */
    public void install() {
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        // Grants the installer read access to the file's uri from FileUriProvider.getFileUri, so
        // it can open the apk.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUriProvider.getFileUri(source.getContext(), file), "application/vnd.android.package-archive");
        source.startActivity(intent);
        // Granted is reported right after the installer opens, not once the package has been
        // installed.
        if (grantedAction != null) grantedAction.onAction(file);
    }

    public void dispatchDenied() {
        // The denied action also receives the file; with no action set nothing happens.
        if (deniedAction != null) deniedAction.onAction(file);
    }
}
