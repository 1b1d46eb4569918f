/*
 * Writes Android log lines under one fixed tag, each prefixed with the class and method that
 * called the logging method. A static flag, true by default and not changed here, gates all four
 * levels.
 */
package com.branefen.ext;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    protected static String formatMessage(String message) {
        Throwable t = new Throwable();
        StackTraceElement st[] = t.fillInStackTrace().getStackTrace();
        // Index 0 is this method and 1 is debug, error, info or warn, so 2 is their caller; called
        // directly, the name shifts one frame.
        StackTraceElement elm = st[2];
        String className = elm.getClassName();
        String methodName = elm.getMethodName();
        message = className + "." + methodName + "(): " + message;
        return message;
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d("JoyNetSDK", formatMessage(message));
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e("JoyNetSDK", formatMessage(message));
        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i("JoyNetSDK", formatMessage(message));
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w("JoyNetSDK", formatMessage(message));
        }
    }
}
