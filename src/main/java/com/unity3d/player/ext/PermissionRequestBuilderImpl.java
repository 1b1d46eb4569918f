package com.unity3d.player.ext;

/**
 * The overlay request below API 23, where no settings page exists: it reports what the system
 * allows.
 */
public class PermissionRequestBuilderImpl extends RationaleRequestBase {

    public PermissionRequestBuilderImpl(PermissionSource source) {
        super(source);
    }

    @Override
    public void start() {
        // With no page to open and no tip to show, one check decides granted or denied.
        if (verifyGranted(source.getContext())) dispatchGranted();
        else dispatchDenied();
    }
}
