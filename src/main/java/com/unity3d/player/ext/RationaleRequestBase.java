/*
 * Shared base for overlay (draw over other apps) request builders. It keeps the source and the
 * optional rationale, granted and denied callbacks, and each setter returns this for chaining.
 * Subclasses decide in start which way to end. Since an overlay request carries no data, each
 * callback is given null. verifyGranted tests the permission by trying to show an overlay window,
 * not by asking the system for a grant state.
 */
package com.unity3d.player.ext;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.norvofen.union.extend.permission.base.PermissionAction;

/**
 * Holds the callbacks of an overlay request.
 */
public abstract class RationaleRequestBase implements PermissionRequestBuilder {

    public PermissionSource source;
    public RationaleCallback<Void> rationaleCallback;
    public PermissionAction<Void> grantedAction;
    public PermissionAction<Void> deniedAction;

    public RationaleRequestBase(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionRequestBuilder setCallback(RationaleCallback<Void> callback) {
        this.rationaleCallback = callback;
        return this;
    }

    @Override
    public PermissionRequestBuilder onGranted(PermissionAction<Void> action) {
        this.grantedAction = action;
        return this;
    }

    @Override
    public PermissionRequestBuilder onDenied(PermissionAction<Void> action) {
        this.deniedAction = action;
        return this;
    }

    public void showRationale(CancelableTask task) {
        // There are no permission names to show, so the rationale gets null as its data. Without a
        // callback the task goes on at once.
        if (rationaleCallback != null) rationaleCallback.showRationale(source.getContext(), null, task);
        else task.execute();
    }

    public void dispatchGranted() {
        if (grantedAction != null) grantedAction.onAction(null);
    }

    public void dispatchDenied() {
        if (deniedAction != null) deniedAction.onAction(null);
    }

    /**
     * Shows and closes an overlay window; false when the system refuses it.
     */
    public static boolean verifyGranted(Context context) {
        Dialog dialog = new Dialog(context);
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 on, and TYPE_PHONE below that.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        try {
            // The system throws here when the app may not add overlay windows, and the catch turns
            // that into false.
            dialog.show();
            // Closed right away, so the test window is never left on screen.
            dialog.dismiss();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
