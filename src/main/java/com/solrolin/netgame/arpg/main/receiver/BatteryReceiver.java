/*
 * Keeps the last battery percentage from battery-changed broadcasts in a static field that other
 * code reads.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电量监听
 */
public class BatteryReceiver extends BroadcastReceiver {
    /** The battery level in percent, from the last ACTION_BATTERY_CHANGED. */
    public static int batteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // A zero or negative scale is skipped so the division can't fail; batteryLevel then
            // keeps its old value.
            if (scale > 0) {
                // Integer math truncates, e.g. level 45 with scale 50 gives 90, and level 1 with
                // scale 3 gives 33.
                batteryLevel = level * 100 / scale;
            }
        }
    }
}
