/*
 * Holds the logged-in user and sends login, logout and switch-account outcomes to the platform's
 * notifiers. login only asks GameSdk to show its loading screen. The login result arrives later
 * through SdkAdapter's callback, which calls loginSuccessed; that method builds a UserInfo and
 * passes it to Connect.login along with the login notifier. logout calls GameSdk.logout and clears
 * the stored user. The stored user is null until a login succeeds and again after a logout
 * succeeds.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Activity;
import android.util.Log;

import com.quavenor.Platform;
import com.quavenor.apiadapter.IUserAdapter;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.UserInfo;
import com.quavenor.ex.ExCollector;
import com.quavenor.ex.ExNode;
import com.quavenor.net.Connect;
import com.branefen.ext.GameSdk;

public class UserAdapter implements IUserAdapter {
	private String TAG = ActivityAdapter.TAG;
	/**
	 * Null before the first login, replaced on each login or switch-account success, and cleared
	 * by logoutSuccessed; getUserInfo returns it as it is.
	 */
	private UserInfo userInfo = null;
	/**
	 * Starts true and becomes false on the first setGameRoleInfo call.
	 */
	private boolean isEnterGame = true;
	public static String birthday;
	public static int status = 0;

	public void loginFailed(String content) {
		Log.e(TAG, "login failed content：" + content);
		if (Platform.getInstance().getLoginNotifier() != null)
			Platform.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
	}

	public void logoutFailed(String content) {
		Log.e(TAG, "logout failed content：" + content);
		if (Platform.getInstance().getLogoutNotifier() != null)
			Platform.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
	}

	public void loginFailed(Throwable e) {
		Log.e(TAG, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getLoginNotifier() != null)
			Platform.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
	}

	public void logoutFailed(Throwable e) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getLogoutNotifier() != null)
			Platform.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
	}

	public static class AdapterHolder {
		/**
		 * The instance is built when getInstance first loads this holder class.
		 */
		private static UserAdapter adapter = new UserAdapter();

		private AdapterHolder() {
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	public UserInfo getUserInfo(Activity activity) {
		return this.userInfo;
	}

	public void login(Activity activity) {
		Log.d(this.TAG, "login");
		try {
			// A set flag skips only this one login request, and the flag is reset first so the
			// next request goes through.
			if (SdkAdapter.needSwitchAccount) {
				SdkAdapter.needSwitchAccount = false;
				return;
			}
			// No login result is produced here; it arrives later as code 1 in SdkAdapter's init
			// callback.
			GameSdk.getInstance().showLoading();

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(this.TAG, "login canceled");
		if (Platform.getInstance().getLoginNotifier() != null)
			Platform.getInstance().getLoginNotifier().onCancel();
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(this.TAG, "login successed");
		// The user is stored before Connect.login runs, so getUserInfo returns it even while that
		// call is still pending.
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		// The login notifier is passed on, so the login outcome is reported through Connect.
		Connect.getInstance().login(activity, this.userInfo, Platform.getInstance().getLoginNotifier());
	}

	public void logout(Activity activity) {
		Log.d(this.TAG, "logout");
		try {
			GameSdk.getInstance().logout();
			// Success is reported as soon as the SDK call returns without throwing; GameSdk sends
			// no logout event (code 3) of its own, so listeners are notified once.
			logoutSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			// A thrown error skips logoutSuccessed, so the stored user stays set.
			logoutFailed(e);
		}
	}

	public void logoutSuccessed() {
		Log.d(this.TAG, "logout successed");
		// The user is cleared before listeners are told, so any listener that calls getUserInfo
		// gets null.
		this.userInfo = null;
		if (Platform.getInstance().getLogoutNotifier() != null)
			Platform.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCompleted) {
		Log.d(this.TAG, "setGameRoleInfo");
		// The role info is handed on on every call, whether or not isCompleted is set.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		if (this.isEnterGame) {
			this.isEnterGame = false;
		}
	}

	public void switchAccountCanceled() {
		Log.d(this.TAG, "login canceled");
		if (Platform.getInstance().getSwitchAccountNotifier() != null)
			Platform.getInstance().getSwitchAccountNotifier().onCancel();
	}

	public void switchAccountFailed(String content) {
		Log.e(this.TAG, "login failed content：" + content);
		if (Platform.getInstance().getSwitchAccountNotifier() != null)
			Platform.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
	}

	public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(this.TAG, "switchAccount successed");
		// This builds the user the same way as loginSuccessed.
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		// The switch-account notifier is passed instead of the login one, so the outcome goes to
		// the switch-account listener.
		Connect.getInstance().login(activity, this.userInfo, Platform.getInstance().getSwitchAccountNotifier());
	}

}
