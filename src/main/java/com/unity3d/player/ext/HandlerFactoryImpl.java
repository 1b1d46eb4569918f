package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class HandlerFactoryImpl implements DefaultRequestOption.OptionRequestFactory {
    @Override
    public PermissionBuilder create(PermissionSource context) {
        // Each call returns a new handler bound to the given context.
        return new PermissionRequest(context);
    }
}
