/*
 * A lazily created singleton that the game calls for login, payment and lifecycle events. init
 * stores the activity and callback, gives the activity to FacebookHelper, GooglePlayManager,
 * FirebaseHelper and SdkInitManager, then reports code 0. Lifecycle hooks forward to
 * FacebookHelper, pay hands orders to GooglePlayManager, and logout clears the saved login type
 * before each provider signs out. UI work moves itself onto the main thread, and most methods rely
 * on init having set activity and callback.
 */
package com.branefen.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quavenor.BaseCallBack;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.OrderInfo;
import com.quickjoy.lib.jkhttp.HttpClient;

public class GameSdk {
    /**
     * Built once in getInstance with 5000 ms connect and read timeouts.
     */
    public HttpClient httpClient;
    private Activity activity;
    private BaseCallBack callback;
    private boolean resultSent;
    private LoginDialog loadingDialog;

    /**
     * Called off the main thread, it re-posts itself and returns, so the dialog is always built on
     * the UI thread. An existing dialog is dismissed first, so only one is held.
     */
    public void showLoading() {
        if (!UiThread.isMainThread()) {
            UiThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoginDialog(activity);
        loadingDialog.showWelcome(true);
    }

    public void logout() {
        // commit writes synchronously, so the None login type is stored before the provider
        // sign-outs start.
        activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit()
                .putString(LoginConstants.preLoginType, LoginDialog.LoginType.None.name())
                .commit();
        FacebookHelper.getInstance().logout();
        SdkInitManager.getInstance().release();
        GooglePlayManager.getInstance().signOut();
    }

    public void onPause() {
        FacebookHelper.getInstance().onPause();
    }

    private static GameSdk instance;
    public static GameSdk getInstance() {
        if (instance == null) {
            // The instance and its HttpClient are created together, so httpClient is set whenever
            // an instance is returned.
            instance = new GameSdk();
            instance.httpClient = new HttpClient.Builder()
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .build();
        }
        return instance;
    }
    public void init(Activity activity, BaseCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        FacebookHelper.getInstance().init(activity);
        GooglePlayManager.getInstance().init(activity);
        FirebaseHelper.getInstance().init(activity);
        SdkInitManager.getInstance().setActivity(activity);
        // Sent only after all four helpers have the activity.
        callback.onSuccess(0);
    }

    public void release() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookHelper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void onResume(Activity activity) {
        FacebookHelper.getInstance().activateApp(activity);
    }

    public void pay(GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        // Uses the same main-thread hop as showLoading, and the reposted call gets the same role
        // and order.
        if(!UiThread.isMainThread()){
            UiThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    pay(gameRoleInfo,orderInfo);
                }
            });
            return;
        }
        GooglePlayManager.getInstance().purchase(gameRoleInfo,orderInfo);
    }

    /**
     * Code 1 reports a login result to the game callback. resultSent is only set after that
     * callback returns.
     */
    public void notifyResult(String loginType, String uid, String token, String userName) {
        callback.onSuccess(1,loginType, uid, token, userName);
        resultSent=true;
    }

    public void showToast(String message) {
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
