package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class RequestBuilderFactoryImpl implements ComponentFactory.RequestBuilderFactory {
    @Override
    public PermissionRequestBuilder create(PermissionContext context) {
        // Each call returns a new builder bound to the given context.
        return new PermissionRequestBuilderImpl(context);
    }
}
