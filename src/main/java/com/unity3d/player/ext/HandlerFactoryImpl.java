package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class HandlerFactoryImpl implements ComponentFactory.HandlerFactory {
    @Override
    public PermissionHandler create(PermissionContext context) {
        // Each call returns a new handler bound to the given context.
        return new PermissionHandlerImpl(context);
    }
}
