/*
 * Reads the current WiFi RSSI from the application context's WifiManager and sorts it with
 * calculateSignalLevel into five levels, 0 to 4, returned as a float. Any exception, such as a
 * null current activity, is printed and gives 0.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.unity3d.player.UnityPlayer;

/**
 * WiFi 信号强度
 */
public class WifiSignal {

    /**
     * The WiFi signal level on the game's 0..4 scale; 0 when unknown.
     */
    public static float level() {
        try {
            WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            return WifiManager.calculateSignalLevel(info.getRssi(), 5);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
