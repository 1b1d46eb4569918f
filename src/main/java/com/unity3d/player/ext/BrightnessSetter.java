/*
 * Sets the current Unity activity's window brightness; as a Runnable it is meant to run where
 * window attributes may change.
 */
package com.unity3d.player.ext;

import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * 设置当前窗口亮度
 */
public class BrightnessSetter implements Runnable {
    /** The brightness, 0..255. */
    public int brightness;

    @Override
    public void run() {
        Window window = UnityPlayer.currentActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The float divisor keeps fractions: 128 gives about 0.5. Integer division would give 0
        // for every value below 255.
        params.screenBrightness = brightness / 255f;
        window.setAttributes(params);
    }
}
