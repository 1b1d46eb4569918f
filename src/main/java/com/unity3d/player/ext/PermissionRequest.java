/*
 * Collects the permissions to check. On start it filters them, finds the denied ones on a
 * background runner with the shared default checker, and then reports either the whole granted
 * list or only the denied list. start() reads the list that permissions(...) sets, so that call
 * comes first. The static accessors let the anonymous runner read this request's fields.
 */
package com.unity3d.player.ext;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest extends PermissionRequestBase {

    /**
     * A single checker instance shared by every request.
     */
    public static final PermissionChecker defaultChecker = new DefaultPermissionChecker();

    public static PermissionChecker getDefaultChecker() {
        return defaultChecker;
    }

    public static PermissionSource sourceOf(PermissionRequest request) {
        return request.source;
    }

    public static List permissionsOf(PermissionRequest request) {
        return request.permissions;
    }

    public PermissionSource source;
    public List<String> permissions;

    public PermissionRequest(PermissionSource source) {
        super(source);
        this.source = source;
    }

    /**
     * Required the minimum set of permissions required.
     *
     * @param permissions the permissions are required.
     * @return the next step.
     */
    @Override
    public PermissionBuilder permissions(@NonNull String... permissions) {
        // Each call replaces any earlier list rather than adding to it, and duplicate arguments
        // are kept.
        this.permissions = new ArrayList<>();
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Start authorization.
     */
    @Override
    public void start() {
        // Filtering runs on the calling thread before the runner starts. Its result overwrites the
        // field that the background step and dispatchGranted both read.
        this.permissions = filterPermissions(this.permissions);

        AsyncTaskRunner<List<String>> asyncTaskRunner = new AsyncTaskRunner<List<String>>(source.getContext()) {

            @Override
            public List<String> doInBackground(Void... params) {
                return getDeniedPermissions(
                        getDefaultChecker(),
                        sourceOf(PermissionRequest.this),
                        permissionsOf(PermissionRequest.this)
                );
            }

            @Override
            public void onFinish(List<String> refusedPermissions) {
                // An empty refused list counts as full success, and dispatchGranted gets the whole
                // filtered list.
                if (refusedPermissions.isEmpty()) {
                    dispatchGranted(permissionsOf(PermissionRequest.this));
                } else {
                    dispatchDenied(refusedPermissions);
                }
            }
        };
        asyncTaskRunner.execute();
    }
}
