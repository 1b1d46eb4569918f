/*
 * Logs each activity lifecycle callback and forwards activity results, pause, resume and teardown
 * to GameSdk. A lazily loaded holder class keeps one shared instance. The context and log tag are
 * static and are set by onApplicationInit. The resource, class-loader and start-activity helpers
 * read that context, so they depend on init having run first.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.quavenor.apiadapter.IActivityAdapter;
import com.quavenor.utility.AppConfig;
import com.branefen.ext.GameSdk;

public class ActivityAdapter implements IActivityAdapter {

    public static String TAG = "";
    /**
     * Set in onApplicationInit and cleared in onDestroy. getResId, getClassLoader and getResources
     * use it without a null check, so they throw outside that window.
     */
    private static Context mContext;

    /*
     * Effective singleton
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
     * when nothing matches.
     */
    public static int getResId(String id, String type) {
        return mContext.getResources().getIdentifier(id, type, mContext.getPackageName());
    }

    @Override
    public ClassLoader getClassLoader() {
        return mContext.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public void onApplicationInit(Context ctx) {
        mContext = ctx;
        // Other classes copy TAG into their own fields when they load, so they keep the value it
        // had at that moment, which is empty if this has not run yet.
        TAG = "channel."+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Activity life circle
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");

        mContext = null;
        GameSdk.getInstance().release();
        // The SDK is released first, then the whole process is terminated, so the app does not
        // outlive this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        // Facebook's pause hook is empty, so nothing is reset here.
        GameSdk.getInstance().onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        GameSdk.getInstance().onResume(activity);

    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void startActivity(Intent intent) {
        if(mContext != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Starts the activity only when the context given to onApplicationInit is an Activity;
        // with any other context the request is dropped.
        if(null != mContext && mContext instanceof Activity) {
            ((Activity)mContext).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
