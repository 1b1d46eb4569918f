package com.unity3d.player.ext;

import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * 设置当前窗口亮度
 */
public class w6 implements Runnable {
    /** The brightness, 0..255. */
    public int a;

    @Override
    public void run() {
        Window window = UnityPlayer.currentActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = a / 255f;
        window.setAttributes(params);
    }
}
