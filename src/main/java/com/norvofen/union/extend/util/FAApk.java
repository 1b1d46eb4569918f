/*
 * Main thread helpers: isUiThread compares loopers, and getMainHandler returns a new main looper
 * Handler on each call.
 */
package com.norvofen.union.extend.util;

import android.os.Handler;
import android.os.Looper;

/**
 * @description 工具类---应用线程
 */
public class FAApk {
	/**
	 * 是否在主线程
	 */
	public static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * 主线程Handler
	 */
	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
