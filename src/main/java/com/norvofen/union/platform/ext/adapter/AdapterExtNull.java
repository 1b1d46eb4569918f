/*
 * Fallback adapter that getAdapter returns when reflection fails. extension ignores every request,
 * while initApp and onCreate only delegate to the base class, so the config values and the
 * Activity are still stored.
 */
package com.norvofen.union.platform.ext.adapter;

import android.app.Activity;
import android.app.Application;

import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.platform.ext.AdapterExt;

public class AdapterExtNull extends AdapterExt {

	@Override
	public void extension(String type, String msg, DefaultCallback callback) {

	}

	/**
	 * 应用初始化
	 */
	public void initApp(Application application, boolean isMainProcess) {
		super.initApp(application, isMainProcess);
	}

	/** Activity加载完成后调用 */
	public void onCreate(Activity activity, DefaultCallback callback) {
		super.onCreate(activity, callback);
	}
}
