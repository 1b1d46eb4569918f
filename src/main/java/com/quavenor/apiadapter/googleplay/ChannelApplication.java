/*
 * Application entry class that adds nothing beyond the default onCreate.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Application;

/**
 * SDK 包Application 入口类
 */
public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
