/*
 * Shared base for runtime permission builders. It stores the source and the three callbacks set
 * through the chained setters, and each of those setters returns this. Subclasses implement start
 * using the static helpers: filterPermissions, then getDeniedPermissions and
 * getRationalePermissions. They end each request through dispatchGranted or dispatchDenied. Any
 * callback may be left unset; the matching step is then skipped.
 */
package com.unity3d.player.ext;

import android.Manifest;

import com.norvofen.union.extend.permission.base.PermissionAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the callbacks of a runtime permission request and the checks its steps share.
 */
public abstract class PermissionRequestBase implements PermissionBuilder {

    public PermissionSource source;
    public RationaleCallback<List<String>> rationaleCallback;
    public PermissionAction<List<String>> grantedAction;
    public PermissionAction<List<String>> deniedAction;

    public PermissionRequestBase(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionBuilder setCallback(RationaleCallback<List<String>> callback) {
        this.rationaleCallback = callback;
        return this;
    }

    @Override
    public PermissionBuilder onGranted(PermissionAction<List<String>> action) {
        this.grantedAction = action;
        return this;
    }

    @Override
    public PermissionBuilder onDenied(PermissionAction<List<String>> action) {
        this.deniedAction = action;
        return this;
    }

    /**
     * Without a rationale callback the task goes on at once.
     */
    public void showRationale(List<String> permissions, CancelableTask task) {
        // The callback receives the task and must call execute or cancel on it, or the request
        // does not go on.
        if (rationaleCallback != null) rationaleCallback.showRationale(source.getContext(), permissions, task);
        else task.execute();
    }

    public void dispatchGranted(List<String> permissions) {
        // An unset action means the result is dropped without error.
        if (grantedAction != null) grantedAction.onAction(permissions);
    }

    public void dispatchDenied(List<String> permissions) {
        if (deniedAction != null) deniedAction.onAction(permissions);
    }

    /**
     * Drops the activity recognition permission on systems that have no such runtime permission.
     */
    public static List<String> filterPermissions(List<String> permissions) {
        // Works on a copy, so the caller's list is left unchanged.
        List<String> filtered = new ArrayList<>(permissions);
        // Unless VersionCheck.isPreviewSdk returns true, every ACTIVITY_RECOGNITION entry is
        // removed.
        if (!VersionCheck.isPreviewSdk()) filtered.remove(Manifest.permission.ACTIVITY_RECOGNITION);
        return filtered;
    }

    public static List<String> getDeniedPermissions(PermissionChecker checker, PermissionSource source, List<String> permissions) {
        // Keeps the input order and any duplicates; an empty input gives an empty list.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!checker.hasPermission(source.getContext(), permission)) denied.add(permission);
        }
        return denied;
    }

    public static List<String> getRationalePermissions(PermissionSource source, List<String> permissions) {
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            // Collects the permissions for which the source says a rationale should be shown,
            // keeping input order.
            if (source.shouldShowRationale(permission)) rationale.add(permission);
        }
        return rationale;
    }
}
