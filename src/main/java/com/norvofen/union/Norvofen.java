/*
 * Singleton facade that forwards login, payment, account, toolbar, extension and Activity
 * lifecycle calls to one NorvofenAdapter built from the application context. init must run first:
 * it creates the adapter and hands it the listener, and until then, or after destroy, each
 * forwarding method only logs. init also sets the static ShowLog flag by comparing an MD5 of
 * another installed package's signing certificate with a fixed value. destroy tears the adapter
 * down and clears the singleton, so the next getInstance builds a fresh object.
 */
package com.norvofen.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.norvofen.union.extend.util.UTDid;
import com.norvofen.union.platform.NorvofenAdapter;
import com.norvofen.union.util.PropertyUtil;

import java.security.MessageDigest;
import java.util.Map;

public class Norvofen {

    /**
     * Static and shared by every caller; it is rewritten on each init call.
     */
    public static boolean ShowLog; // 统一控制各渠道日志开关

    private static final String VERSION = "v2.0.7_jordan";
    private static final String TAG = "Norvofen";

    private static Norvofen mInstance; // 全局实例

    private Context mAppContext; // 全局上下文

    private NorvofenAdapter mAdapter; // 用户中心

    private Norvofen() {
        mAppContext = null;
        mAdapter = null;
        Log.d(TAG, ">>>>>>>> 星河计费聚合SDK，版本：" + VERSION + " <<<<<<<<");
    }

    /**
     * Built lazily on first use, and built again after destroy has cleared mInstance.
     */
    public static Norvofen getInstance() {
        if (null == mInstance) {
            mInstance = new Norvofen();
        }

        return mInstance;
    }

    /*************************************************************************************
     * showlog
     *************************************************************************************/
    public void init(Activity act, NorvofenListener listener, boolean isFullScreen, boolean isLandScape) {
        Log.d(TAG, ">> init()");

        String key = "com.norvofen.tool.showtext";
        String signature_md5 = "f97eb05e07fb5a35cb51ea5cb399a163";
        String sign = getSign(act, key);
        // getSign returns an empty string when the package is missing or any step throws, so the
        // flag is then false.
        if (sign.equals(signature_md5)) {
            ShowLog = true;
        } else {
            ShowLog = false;
        }

        // Keeps the application context rather than the Activity, so the singleton does not hold
        // on to a screen that may be destroyed.
        mAppContext = act.getApplicationContext();

        // The adapter is created only once, but a repeated init still calls its init again with
        // the new Activity and listener; if create yields null, every later call is a no-op.
        if (mAdapter == null) {
            mAdapter = NorvofenAdapter.create(mAppContext);
        }

        if (mAdapter != null) {
            mAdapter.init(act, listener, isFullScreen, isLandScape);
        }
    }

    public void login() {
        Log.d(TAG, ">> login()");

        if (mAdapter != null) {
            mAdapter.login();
        }
    }

    public void setCommon(Map<String, String> info) {
        Log.d(TAG, ">> setCommon()");
        if (mAdapter != null) {
            mAdapter.setCommon(info);
        }
    }

    public void switchAccount() {
        Log.d(TAG, ">> switchAccount()");

        if (mAdapter != null) {
            mAdapter.switchAccount();
        }
    }

    public void logout() {
        Log.d(TAG, ">> logout()");

        if (mAdapter != null) {
            mAdapter.logout();
        }
    }

    public void quit() {

        Log.d(TAG, ">> quit()");

        if (mAdapter != null) {
            Log.d(TAG, ">> quit()  !=null");
            this.mAdapter.quit();
        }
        Log.d(TAG, ">> quit() = null");
    }

    public void pay(Map<String, String> params) {
        Log.d(TAG, ">> pay()");

        if (mAdapter != null) {
            mAdapter.pay(params);
        }
    }

    public void start() {
        Log.d(TAG, ">> start()");

        if (mAdapter != null) {
            mAdapter.onStart();
        }
    }

    public void restart() {
        Log.d(TAG, ">> restart()");

        if (mAdapter != null) {
            mAdapter.onRestart();
        }
    }

    public void resume(Activity act) {
        Log.d(TAG, ">> resume()");

        if (mAdapter != null) {
            mAdapter.onResume(act);
        }
    }

    public void pause() {
        Log.d(TAG, ">> pause()");

        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    public void stop() {
        Log.d(TAG, ">> stop()");

        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

    public void destroy() {
        Log.d(TAG, ">> destroy()");

        // 销毁用户中心
        if (mAdapter != null) {
            mAdapter.onDestroy();
            // With the adapter cleared, all forwarding methods do nothing until init runs again.
            mAdapter = null;
        }
        if (mAppContext != null)
            mAppContext = null;
        // Callers still holding the old object keep a null adapter, so their calls become no-ops.
        mInstance = null;

        Log.d(TAG, "Norvofen destroy()");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, ">> newIntent()");

        if (mAdapter != null) {
            // 转发返回结果
            mAdapter.onNewIntent(intent);
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">> activityResult()");

        if (null != mAdapter) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 转发动态权限申请结果
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.d(TAG, ">> onRequestPermissionsResult()");

        if (null != mAdapter) {
            mAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, ">> onConfigurationChanged()");

        if (null != mAdapter) {
            mAdapter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 显示悬浮球/浮点菜单
     */
    public void showToolbar() {
        Log.d(TAG, ">> showToolbar()");

        if (mAdapter != null) {
            mAdapter.showToolbar();
        }
    }

    /**
     * 隐藏悬浮球/浮点菜单
     */
    public void hideToolbar() {
        Log.d(TAG, ">> hideToolbar()");

        if (mAdapter != null) {
            mAdapter.hideToolbar();
        }
    }

    public String getConfig(Context ctx, String key, String defVal) {
        // Reads configuration directly and needs no prior init.
        String result = PropertyUtil.getConfig(ctx, key, defVal);
        Log.d(TAG, ">> getConfig()" + key + " ---> " + result);
        return result;
    }

    public void extension(String key, String param) {
        Log.d(TAG, ">> extension()");

        if (mAdapter != null) {
            mAdapter.extension(key, param);
        }
    }

    public void onBackPressed() {
        Log.d(TAG, ">> onBackPressed()");

        if (mAdapter != null) {
            mAdapter.onBackPressed();
        }
    }

    //获取指定包名的签名
    private String getSign(Context context, String packageName) {
        // Takes the first non-null certificate's bytes, hashes them with MD5 and writes the 16
        // digest bytes as 32 lowercase hex characters.
        PackageInfo pis = null;
        try {
            pis = context.getPackageManager().
                    getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            byte[] signature = null;
            for (int i = 0; i < pis.signatures.length; i++) {
                signature = pis.signatures[i].toByteArray();
                if (signature != null) {
                    break;
                }
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signature);
            byte[] digest = md.digest();
            StringBuffer hexstr = new StringBuffer();
            String shaHex = "";
            for (int i = 0; i < digest.length; i++) {
                // Masking turns a signed byte such as -1 into 255, giving "ff" instead of
                // "ffffffff".
                shaHex = Integer.toHexString(digest[i] & 0xFF);
                // Single-digit values get a leading zero, so 0x0A becomes "0a" and every byte
                // takes two characters.
                if (shaHex.length() < 2) {
                    hexstr.append(0);
                }
                hexstr.append(shaHex);
            }
            return hexstr.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getUuid() {
        return UTDid.getUuid();
    }
}
