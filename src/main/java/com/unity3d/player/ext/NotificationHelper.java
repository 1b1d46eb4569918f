package com.unity3d.player.ext;

import android.app.Notification;
import android.widget.RemoteViews;

public final class NotificationHelper {

    public static void setBigContentView(Notification notification, RemoteViews remoteViews) {

        // bigContentView is deprecated in newer Android APIs.
        notification.bigContentView = remoteViews;
    }
}
