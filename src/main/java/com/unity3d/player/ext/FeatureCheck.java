package com.unity3d.player.ext;

/**
 * Tries a feature that a permission guards; true when it works.
 */
public interface FeatureCheck {

    /**
     * May throw, and DefaultPermissionChecker treats a throw as not granted.
     */
    boolean check();
}
