package com.unity3d.player.ext;

/**
 * Hands out the requests for one source: runtime permissions, install and overlay.
 */
public interface ComponentProvider {

    PermissionRequestBuilder permissionRequest();

    /**
     * Gives the runtime permission builders and the app details settings page.
     */
    RequestOption requestOption();

    PlatformRequest platformRequest();
}
