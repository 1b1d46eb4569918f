package com.unity3d.player.ext;

public class ApiLevel23PermissionRequestFactory implements ComponentFactory.PermissionRequestFactory {
    
    @Override
    public PermissionRequestBuilder create(RequestHost host) {
        return new ApiLevel23PermissionRequest(host);
    }
}
