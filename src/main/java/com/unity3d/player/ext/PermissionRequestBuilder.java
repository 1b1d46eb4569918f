/*
 * Fluent contract in which each setter returns the builder for chaining and start launches the
 * configured request.
 */
package com.unity3d.player.ext;

import com.norvofen.union.extend.permission.base.PermissionAction;

public interface PermissionRequestBuilder {

    PermissionRequestBuilder setCallback(RationaleCallback<Void> callback);

    PermissionRequestBuilder onGranted(PermissionAction<Void> action);

    PermissionRequestBuilder onDenied(PermissionAction<Void> action);

    void start();
}
