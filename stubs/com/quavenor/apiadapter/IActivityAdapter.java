/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

public interface IActivityAdapter {
    ClassLoader getClassLoader();
    Resources getResources();
    void onApplicationInit(Context ctx);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onConfigurationChanged(Configuration newConfig);
    void onCreate(Activity activity);
    void onDestroy(Activity activity);
    void onNewIntent(Intent intent);
    void onPause(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
    void onWindowFocusChanged(boolean hasFocus);
}
