/*
 * Writes the given mode straight into the window layout parameters' display-cutout mode field.
 */
package com.unity3d.player.ext;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static void setDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {

        params.layoutInDisplayCutoutMode = mode;
    }
}
