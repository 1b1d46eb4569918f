package com.unity3d.player.ext;

@SuppressWarnings("unused")
public class HandlerFactoryImpl implements DefaultRequestOption.OptionRequestFactory {
    @Override
    public PermissionBuilder create(PermissionSource source) {
        // Each call returns a new handler bound to the given source.
        return new PermissionRequest(source);
    }
}
