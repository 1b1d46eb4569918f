package com.unity3d.player.ext;

import com.norvofen.union.extend.permission.base.PermissionAction;

import java.util.List;

/**
 * A chained runtime permission request; start sends it once the callbacks are set.
 */
public interface PermissionBuilder {

    PermissionBuilder permissions(String... permissions);

    /**
     * Without a rationale callback the request goes on without showing a tip.
     */
    PermissionBuilder setCallback(RationaleCallback<List<String>> callback);

    PermissionBuilder onGranted(PermissionAction<List<String>> action);

    PermissionBuilder onDenied(PermissionAction<List<String>> action);

    void start();
}
