/*
 * Makes the permission builders for DefaultRequestOption by wrapping the given source in a new
 * PermissionRequestTask.
 */
package com.unity3d.player.ext;

public class StandardOptionRequestFactory
        implements DefaultRequestOption.OptionRequestFactory {

    @Override
    public PermissionBuilder create(PermissionSource source) {
        return new PermissionRequestTask(source);
    }
}
