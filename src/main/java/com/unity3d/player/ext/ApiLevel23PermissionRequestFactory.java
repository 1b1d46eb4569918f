/*
 * Supplies permission request builders, picked by ComponentFactory on API 23 and above, as
 * PermissionRequestHandler instances.
 */
package com.unity3d.player.ext;

public class ApiLevel23PermissionRequestFactory implements ComponentFactory.PermissionRequestFactory {
    
    @Override
    public PermissionRequestBuilder create(PermissionSource host) {
        return new PermissionRequestHandler(host);
    }
}
