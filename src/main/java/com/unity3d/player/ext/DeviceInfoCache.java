package com.unity3d.player.ext;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id text kept in the app's preferences; made on first use and kept from then on.
 */
public class DeviceInfoCache {

    private final SharedPreferences prefs;

    private DeviceInfoCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_info_cache", Context.MODE_PRIVATE);
    }

    public static DeviceInfoCache getInstance(Context context) {
        // Each call makes a new wrapper, and all of them share the same preferences file.
        return new DeviceInfoCache(context);
    }

    public synchronized String getCachedContent() {
        String content = prefs.getString("content", null);
        if (StringUtil.isEmpty(content)) {
            content = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned. synchronized
            // guards only this one instance.
            prefs.edit().putString("content", content).commit();
        }
        return content;
    }
}
