/*
 * Install flow factory for older systems: a plain PlatformRequest, which installs at once.
 */
package com.unity3d.player.ext;

public class LegacyPlatformRequestFactory implements ComponentFactory.PlatformRequestFactory {

    @Override
    public PlatformRequest create(PermissionSource host) {
        return new PlatformRequest(host);
    }
}
