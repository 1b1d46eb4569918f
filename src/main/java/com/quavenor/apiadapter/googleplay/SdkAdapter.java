/*
 * Drives the SDK's lifecycle: init calls callInit, which registers one callback with GameSdk. That
 * callback sends init success to this class and sends login and logout events to UserAdapter. exit
 * asks for confirmation in a dialog. Each outcome goes to the matching platform notifier when one
 * is registered, and failures that carry a Throwable are logged with the full stack trace. The
 * static needSwitchAccount flag is shared with UserAdapter.login, which reads and clears it.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.quavenor.BaseCallBack;
import com.quavenor.Platform;
import com.quavenor.apiadapter.ISdkAdapter;
import com.quavenor.ex.ExCollector;
import com.quavenor.ex.ExNode;
import com.branefen.ext.GameSdk;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

	private static String TAG = ActivityAdapter.TAG;

	/**
	 * When true, the next UserAdapter.login resets it to false and returns without showing the SDK
	 * loading screen.
	 */
	public static boolean needSwitchAccount = false;

	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	/**
	 * Only initSuccessed sets this, and nothing here resets it.
	 */
	private boolean isInitSuc = false; // 是否初始化成功

	public void checkUpdate(Activity activity) {

	}

	public void exit(final Activity activity) {
		Log.d(TAG, "exit");
		try {
			// "Yes" reports exit success, while "No" closes the dialog with no listener, so no
			// notifier is called at all. The catch only covers errors raised while building or
			// showing the dialog.
			new AlertDialog.Builder(activity).setMessage("Are you sure you want quit?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SdkAdapter.this.exitSuccessed();
						}
					}).setNegativeButton("No", null).show();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String content) {
		Log.e(TAG, "exit failed :" + content);
		if (Platform.getInstance().getExitNotifier() != null)
			Platform.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
	}

	public void exitFailed(Throwable e) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(e);
		if (Platform.getInstance().getExitNotifier() != null)
			Platform.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
	}

	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (Platform.getInstance().getExitNotifier() != null)
			Platform.getInstance().getExitNotifier().onSuccess();
	}

	public String getChannelSdkVersion() {
		return "3.3.3.0";
	}

	public String getSdkSubVersion() {
		return "38";
	}

	public void init(Activity activity) {
		Log.d(TAG, "init");
		try {
			// The catch only sees errors thrown at once by the call; an init failure that arrives
			// later comes through the callback's onFailed.
			callInit(activity);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
		if (Platform.getInstance().getInitNotifier() != null)
			Platform.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
	}

	public void initFailed(Throwable e) {
		Log.e(TAG, "init failed");
		printThrowableInfo(e);
		if (Platform.getInstance().getInitNotifier() != null)
			Platform.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
	}

	public void initSuccessed() {
		this.isInitSuc = true;
		Log.d(TAG, "init successed");
		if (Platform.getInstance().getInitNotifier() != null)
			Platform.getInstance().getInitNotifier().onSuccess();

	}

	public boolean isShowExitDialog() {
		return true;
	}

	public static void printThrowableInfo(Throwable ex) {
		Log.e(TAG, "====printThrowableInfo begin====");
		// The stack trace is written into a string so that the whole trace is logged as one error
		// entry.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Log.e(TAG, writer.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	public void callInit(final Activity activity) {
		Log.d(TAG, "callInit: ");
		GameSdk.getInstance().init(activity, new BaseCallBack() {
			@Override
			public void onFailed(Object... object) {
				// object[0] must be an Integer. onFailed ignores every code except 0, so only init
				// failures reach the init notifier.
				int code = (Integer) object[0];
				if (code == 0) {
					initFailed(object.length > 1 ? String.valueOf(object[1]) : null);
				}
			}

			@Override
			public void onSuccess(Object... object) {
				// 0: init done, 1: login done, 3: logout done
				int code = (Integer) object[0];
				// Codes other than 0, 1 and 3 are ignored.
				switch (code) {
					case 0:
						initSuccessed();
						break;
					case 1:
						try {
							// The login payload is read as uid at index 2 and user name at index
							// 4, and the token is made by joining indexes 1 and 3 with "@@@":
							// values "a" and "b" give "a@@@b". A bad cast or a short array becomes
							// a login failure.
							UserAdapter.getInstance().loginSuccessed(activity, (String) object[2], (String) object[4], object[1] + "@@@" + object[3]);
						} catch (Exception e) {
							e.printStackTrace();
							UserAdapter.getInstance().loginFailed(e);
						}
						break;
					case 3:
						UserAdapter.getInstance().logoutSuccessed();
						break;
				}
			}
		});
	}
}
