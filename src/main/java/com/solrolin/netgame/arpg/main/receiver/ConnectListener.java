/*
 * Broadcast receiver for network connection changes; onReceive takes no action for any intent.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络连接变化监听
 */
public class ConnectListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
