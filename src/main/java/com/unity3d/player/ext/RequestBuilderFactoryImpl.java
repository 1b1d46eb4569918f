package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class RequestBuilderFactoryImpl implements ComponentFactory.PermissionRequestFactory {
    @Override
    public PermissionRequestBuilder create(PermissionSource context) {
        // Each call returns a new builder bound to the given context.
        return new PermissionRequestBuilderImpl(context);
    }
}
