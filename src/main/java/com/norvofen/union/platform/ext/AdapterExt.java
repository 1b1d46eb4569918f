/*
 * Base class for extension adapters. initApp reads the app and channel ids and the debug flag from
 * the shared config, and onCreate keeps the Activity for later use. Every lifecycle hook is empty
 * by default, so a subclass overrides only the ones it needs. printToast relies on that stored
 * Activity and always shows the toast on the main thread.
 */
package com.norvofen.union.platform.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.FAApk;
import com.norvofen.union.util.PropertyUtil;

import java.util.Map;

public abstract class AdapterExt {
	/**
	 * Stays null until onCreate runs, and printToast does nothing while it is null.
	 */
	protected Activity mActivity = null;
	protected String mLtAppId = "";
	protected String mLtChannelId = "";
	private boolean isMainProcess = false;
	private boolean isDebug = false;

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 扩展接口
	 */
	public abstract void extension(String type, String msg,
			DefaultCallback callback);

	/**
	 * 应用初始化
	 */
	public void initApp(Application application, boolean isMainProcess) {
		this.isMainProcess = isMainProcess;
		// Both ids come from PropertyUtil's cached config, and an absent key leaves them as empty
		// strings.
		mLtAppId = PropertyUtil.getConfig(application, "lt_appid", "");
		mLtChannelId = PropertyUtil.getConfig(application, "lt_channelid", "");
		//初始化是Release模式还是Debug模式
		isDebug = PropertyUtil.getConfig(application, "norvofen_debug", "false").equals("true");
	}

	/**
	 * 是否DEBUG模式
	 */
	public boolean isDebug() {
		return isDebug;
	}
	
	/**
	 * 是否是主进程
	 */
	public boolean isMainProcess(){
		return isMainProcess;
	}

	/** Activity加载完成后调用 */
	public void onCreate(Activity activity, DefaultCallback callback) {
		// A subclass that overrides onCreate must call super, or mActivity stays null and
		// printToast never shows anything.
		this.mActivity = activity;
	}

	public void setCommon(Map<String, String> msg) {
	}

	public void onStart() {
	}

	public void onResume(Activity activity) {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onBackPressed() {
	}

	public void onRestart() {
	}

	/**
	 * new Intent 后
	 */
	public void onNewIntent(Intent intent) {
	}

	/**
	 * 获取权限监听
	 */
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] state) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onConfigurationChanged(Configuration newConfig) {

	}

	public void printLog(String msg) {
		String tag = getClass().getSimpleName();
		// The tag and the message prefix are both the runtime subclass's simple name, so an
		// AdapterExtNull instance logs "AdapterExtNull hello" under the tag AdapterExtNull.
		String prefix = getClass().getSimpleName() + " ";
		Log.d(tag, prefix + msg);
	}
	
	/**
	 * 在主线程显示Toast
	 * @param msg
	 * @param duration
	 */
	public final void printToast(final String msg,final int duration) {
		// Returns silently before onCreate has stored an Activity, and for a null or empty
		// message.
		if(mActivity == null || msg == null || "".equals(msg)) {
			return;
		}
		// Off the UI thread it posts a Runnable that calls printToast again on the main handler.
		// The checks then run a second time on the UI thread.
		if (!FAApk.isUiThread()) {
			FAApk.getMainHandler().post(new Runnable() {
				public void run() {
					printToast(msg,duration);
				}
			});
			return;
		}
		Toast.makeText(mActivity, msg, duration).show();
	}
}
