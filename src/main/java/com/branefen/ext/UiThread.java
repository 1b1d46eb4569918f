/*
 * Helpers that run work on the main thread through one shared Handler bound to the main Looper.
 */
package com.branefen.ext;

import android.os.Handler;
import android.os.Looper;

public class UiThread {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String describeThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return "Not UI Thread!!!!";
        }
        return "UI Thread!!!!";
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Runs inline on the main thread, so the runnable finishes before this returns; elsewhere it
     * is queued and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (!isMainThread()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }
}
