package com.unity3d.player.ext;

import com.yanzhenjie.permission.Action;

/**
 * A chained builder; start sends the request once the callbacks are set.
 */
public interface PermissionRequestBuilder {

    PermissionRequestBuilder setCallback(RationaleCallback<Void> callback);

    PermissionRequestBuilder onGranted(Action<Void> action);

    PermissionRequestBuilder onDenied(Action<Void> action);

    void start();
}
