package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class RequestBuilderFactoryImpl implements ComponentFactory.PermissionRequestFactory {
    @Override
    public PermissionRequestBuilder create(PermissionSource source) {
        // Each call returns a new builder bound to the given source.
        return new PermissionRequestBuilderImpl(source);
    }
}
