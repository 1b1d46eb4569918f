/*
 * Base class for channel adapters: create picks a subclass from the access_platform config, and
 * the public entry points init, login, pay, quit, extension and logout call subclass hooks with a
 * DefaultCallback and translate each hook's result code into a listener code. Most entry points
 * first re-post themselves to the main thread; login and pay then move later steps onto a cached
 * thread pool, and because listenerCallBack does not switch threads, results reach the listener on
 * whatever thread a hook reports from. Every result is delivered to the NorvofenListener as a JSON
 * string with code, info and data. init must run first, since it stores the activity, application
 * context, listener and config values the rest reads; pay fields from setCommon and pay accumulate
 * in one shared map that subclasses read through getNorvofenInfo.
 */
package com.norvofen.union.platform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.norvofen.union.extend.util.FAApk;
import com.norvofen.union.extend.util.FJThread;
import com.norvofen.union.Norvofen;
import com.norvofen.union.NorvofenListener;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.util.PropertyUtil;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NorvofenAdapter {
    protected static final String TAG = "NorvofenAdapter";
    /* 登录相关 */
    public abstract void switchAccount();
    /**
     * Stays null until init; until then listenerCallBack drops every result.
     */
    private NorvofenListener mListener = null;
    /**
     * Set by init and replaced by onCreate; used for toasts and the pay confirm dialog.
     */
    private Activity mActivity;
    private Context mAppContext;
    private boolean isFullScreen = false;
    private boolean isLandScape = false;
    /**
     * Synchronized because it is written on the main thread and read by hooks running on pool
     * threads. Only non-empty fields from getPayInfo go in, so a later order keeps any earlier
     * field it does not repeat.
     */
    private Map<String, String> mPayInfo = Collections.synchronizedMap(new HashMap<String, String>());
    //各渠道id
    private String mAccessPlatform;
    private String mLtAppId;
    private String mLtChannelId;
    private boolean isDebug;

    /**
     * Returns null when access_platform is empty or the named class cannot be loaded, cast or
     * instantiated; the exception is logged, not thrown.
     */
    public static NorvofenAdapter create(Context context) {
        NorvofenAdapter adapter = null;
        String accessPlatform = PropertyUtil.getConfig(context, "access_platform", "");
        Log.d(TAG, "access_platform: " + accessPlatform);
        if (!"".equals(accessPlatform)) {
            try {
                // The platform name picks the class: "abc" loads
                // com.norvofen.union.platform.NorvofenAbc. The first letter is uppercased with the
                // root locale, whatever the device's language.
                String className = "Norvofen" + accessPlatform.substring(0, 1).toUpperCase(Locale.ROOT) + accessPlatform.substring(1);
                Class cls = Class.forName("com.norvofen.union.platform." + className);
                // newInstance calls the public no-argument constructor, so each channel subclass
                // needs one.
                adapter = (NorvofenAdapter) cls.newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return adapter;
    }

    public NorvofenAdapter() {

    }

    /**
     * Called off the main thread, it re-posts itself with the same arguments and returns at once,
     * so the fields below are set later on the main thread.
     */
    public final void init(final Activity act, final NorvofenListener listener, final boolean isFullScreen, final boolean isLandScape) {
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    init(act, listener,isFullScreen, isLandScape);
                }
            });
            return;
        }

        this.mActivity = act;
        this.mAppContext = act.getApplicationContext();
        mListener = listener;
        this.isFullScreen = isFullScreen;
        this.isLandScape = isLandScape;

        //读取配置内容
        mAccessPlatform = PropertyUtil.getConfig(getAppContext(), "access_platform", "");
        mLtAppId = PropertyUtil.getConfig(getAppContext(), "lt_appid", "");
        mLtChannelId = PropertyUtil.getConfig(getAppContext(), "lt_channelid", "");
        String norvofenDebug = PropertyUtil.getConfig(getAppContext(), "norvofen_debug", "false");
        // Only the exact text "true" turns on debug mode; "TRUE" or "1" do not.
        isDebug = norvofenDebug.equals("true");
        if (isDebug) {
            printToast("LTSDK测试模式，上线前请修改", Toast.LENGTH_LONG);
        }

        // Subclass code 10 becomes listener code 100; any other code becomes 101.
        init(new DefaultCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg, Object userdata) {
                switch (resultCode) {
                    case 10:
                        listenerCallBack(100, resultMsg, null);
                        break;
                    default:
                        listenerCallBack(101, resultMsg, null);
                        break;
                }
            }
        });
    }

    /**
     * 渠道初始化，子类实现
     */
    protected abstract void init(DefaultCallback callback);

    /**
     * 登录入口
     */
    public final void login() {
        // Steps run in order: platformLogin on the main thread, then ltuserLogin on a pool thread,
        // then antiAddictionQuery, and only the last reports success (110); a failure or cancel at
        // any step ends the chain with its own code.
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            });
            return;
        }

        //1.渠道登录
        platformLogin(new DefaultCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg, Object userdata) {
                Log.d(TAG, "渠道登录结果: code=" + resultCode + ", info=" + resultMsg);
                // Channel login code 10 goes on to the account login, 12 reports 112, and any
                // other code reports 111.
                switch (resultCode) {
                    //渠道登录成功
                    case 10:
                        successHandler();
                        break;
                    //渠道登录取消
                    case 12:
                        listenerCallBack(112, resultMsg, null);
                        break;
                    //渠道登录失败
                    default:
                        listenerCallBack(111, resultMsg, null);
                        break;
                }
            }

            private void successHandler() {
                // The account login runs on a cached pool thread, so ltuserLogin may block; its
                // callbacks reach the listener from whatever thread the subclass reports on.
                FJThread.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ltuserLogin(new DefaultCallback() {
                            @Override
                            public void onCallback(int resultCode, String resultMsg, Object userdata) {
                                Log.d(TAG, "ltuser_login: code=" + resultCode + ", info=" + resultMsg);
                                // Unlike the channel step, codes other than 10, 11 and 12 report
                                // nothing to the listener.
                                switch (resultCode) {
                                    //账号登录成功
                                    case 10:
                                        antiAddictionHandler(userdata);
                                        break;
                                    //账号登录失败
                                    case 11:
                                        listenerCallBack(111, resultMsg, null);
                                        break;
                                    //账号登录取消
                                    case 12:
                                        listenerCallBack(112, resultMsg, null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
            }

            // userdata is the object ltuserLogin reported with code 10; it must be a JSONObject
            // holding a "content" object, into which user_type is written before the whole object
            // is sent as data.
            private void antiAddictionHandler(final Object userdata) {
                //3.防沉迷逻辑
                antiAddictionQuery(new DefaultCallback() {
                    @Override
                    public void onCallback(int resultCode, String resultMsg, Object data) {
                        //1.成年用户、2.未成年、3.未实名
                        int userType;
                        // Result 1 gives user_type 1 and 2 gives 2; any other code gives 3 and
                        // calls realNameRegister before success is reported.
                        switch (resultCode) {
                            case 1:
                                //成年人
                                userType = 1;
                                break;
                            case 2:
                                //未成年人
                                userType = 2;
                                break;
                            default:
                                userType = 3;
                                //未实名,fxsdk调用登记实名接口
                                realNameRegister();
                                break;
                        }

                        //完成登录
                        try {
                            JSONObject json = (JSONObject) userdata;
                            json.getJSONObject("content").put("user_type", userType);
                            listenerCallBack(110, "登录成功", json.toString());
                        } catch (JSONException e) {
                            Log.e(TAG, "登录失败：" + e.getMessage());
                            listenerCallBack(111, "登录失败", null);
                        }

                    }
                });

            }
        });
    }

    /**
     * 渠道登录，子类实现
     */
    protected abstract void platformLogin(DefaultCallback callback);

    /**
     * 用户账号登录，子类实现
     */
    protected abstract void ltuserLogin(DefaultCallback callback);

    /**
     * 防沉迷查询逻辑
     */
    protected void antiAddictionQuery(final DefaultCallback callback) {
        // By default every user counts as adult, reported at once on the calling thread.
        callback.onCallback(1, "成年用户", null);
        return;
    }

    //登记实名逻辑，默认不处理
    protected void realNameRegister() {

    }


//======================================支付部分====================

    public void setCommon(final String strCommon) {
        // Fields missing or empty in strCommon keep their earlier values, since getPayInfo leaves
        // them out of the map.
        Map<String, String> info = getPayInfo(strCommon);
        mPayInfo.putAll(info);
        Log.d(TAG, "NorvofenInfo: " + mPayInfo.toString());
        // Passes the whole merged map, so an override of the Map overload sees every field
        // gathered so far, not only the new ones; the base overload merges the map into itself.
        setCommon(getNorvofenInfo());
    }

    public void setCommon(Map<String, String> info) {
        mPayInfo.putAll(info);
        Log.d(TAG, "NorvofenInfo: " + mPayInfo.toString());
        return;
    }

    /**
     * On the main thread this overload does the work itself; off it, the parsed map goes to the
     * Map overload on the main thread, which merges it and runs the confirm logic there.
     */
    public final void pay(final String strPayInfo) {
        final Map<String, String> info = getPayInfo(strPayInfo);
        // A pay string that is not valid JSON gives no fields: the payment fails rather than
        // buying with the earlier order's info.
        if (info.isEmpty()) {
            listenerCallBack(141, "支付失败", null);
            return;
        }

        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    pay(info);
                }
            });
            return;
        }

        // New fields overwrite same-named ones from setCommon or earlier payments; fields this
        // order leaves out keep their old values.
        mPayInfo.putAll(info);
        Log.d(TAG, "NorvofenInfo: " + mPayInfo.toString());

        //是否弹出确认框
        String showConfirm = PropertyUtil.getConfig(getAppContext(), "norvofen_showpayconfirm", "false");
        if ("true".equals(showConfirm)) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
            // Not cancellable, so the player must press buy or cancel, and exactly one of clickPay
            // or result 142 follows.
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            // MoneyAmount is in hundredths of a yuan and must parse as a number: "600" becomes 6.0
            // and is shown as "6.00".
            double money = Double.parseDouble(mPayInfo.get("MoneyAmount")) / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            dialog.setMessage("花费￥" + df.format(money) + "元购买“" + mPayInfo.get("ProductName") + "”？");
            dialog.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clickPay();
                }
            });
            // Cancelling closes the dialog and reports the payment as cancelled (142).
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listenerCallBack(142, "支付取消", null);
                }
            });
            dialog.show();
        } else {
            clickPay();
        }
    }

    /**
     * Has no empty check: an empty map goes on with the fields mPayInfo already holds.
     */
    public final void pay(final Map<String, String> info) {

        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    pay(info);
                }
            });
            return;
        }

        mPayInfo.putAll(info);
        Log.d(TAG, "NorvofenInfo: " + mPayInfo.toString());

        //是否弹出确认框
        String showConfirm = PropertyUtil.getConfig(getAppContext(), "norvofen_showpayconfirm", "false");
        // Same confirm flow as the String overload.
        if ("true".equals(showConfirm)) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            double money = Double.parseDouble(mPayInfo.get("MoneyAmount")) / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            dialog.setMessage("花费￥" + df.format(money) + "元购买“" + mPayInfo.get("ProductName") + "”？");
            dialog.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clickPay();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listenerCallBack(142, "支付取消", null);
                }
            });
            dialog.show();
        } else {
            clickPay();
        }
    }

    /**
     * Runs both steps on a cached pool thread: createLtOrder first, and only its code 10 goes on
     * to platformPay; order codes other than 10, 11 and 12 report nothing. Both pay overloads end
     * here, and subclasses may override it.
     */
    protected void clickPay() {
        FJThread.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                //1.创建订单
                createLtOrder(new DefaultCallback() {
                    @Override
                    public void onCallback(int resultCode, String resultMsg, Object data) {
                        switch (resultCode) {
                            case 10:
                                successHandler();
                                break;
                            //创建订单失败
                            case 11:
                                listenerCallBack(141, resultMsg, null);
                                break;
                            //创建订单放弃
                            case 12:
                                listenerCallBack(142, resultMsg, null);
                                break;
                            default:
                                break;
                        }
                    }

                    private void successHandler() {
                        //2.渠道支付
                        platformPay(new DefaultCallback() {
                            @Override
                            public void onCallback(int resultCode, String resultMsg, Object data) {
                                // Channel pay code 20 maps to 140, 22 to 142, 23 to 143, and any
                                // other code to 141.
                                switch (resultCode) {
                                    //支付成功
                                    case 20:
                                        listenerCallBack(140, resultMsg, null);
                                        break;
                                    //支付取消
                                    case 22:
                                        listenerCallBack(142, resultMsg, null);
                                        break;
                                    case 23:
                                        listenerCallBack(143, resultMsg, null);
                                        break;
                                    //支付失败
                                    default:
                                        listenerCallBack(141, resultMsg, null);
                                        break;
                                }
                            }
                        });
                    }
                });

            }
        });
    }

//======================================支付部分（结束）====================

    // 渠道创建订单
    protected abstract void createLtOrder(DefaultCallback callback);

    // 渠道支付
    protected abstract void platformPay(DefaultCallback callback);

    public final void quit() {
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    quit();
                }
            });
            return;
        }

        // Codes 30, 32 and 33 map to 130, 132 and 133; any other code maps to 131.
        quit(new DefaultCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg, Object data) {
                switch (resultCode) {
                    //游戏内退出
                    case 30:
                        listenerCallBack(130, resultMsg, null);
                        break;
                    //继续游戏
                    case 32:
                        listenerCallBack(132, resultMsg, null);
                        break;
                    //调用渠道自己的退出界面
                    case 33:
                        listenerCallBack(133, resultMsg, null);
                        break;
                    default:
                        listenerCallBack(131, resultMsg, null);
                        break;
                }
            }
        });
    }

    /**
     * 退出逻辑，默认可以不实现该接口
     */
    protected void quit(DefaultCallback callback) {
        //自定义界面
        callback.onCallback(33, "自定义退出", null);
    }

    public void onResume(final Activity act) {

    }

    public void onRestart() {

    }

    /**
     * Replaces the activity from init, so later toasts and confirm dialogs use this one.
     */
    public void onCreate(Activity act) {
        mActivity = act;
    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Empties the pay map and drops it; setCommon and pay must not run on this adapter afterwards.
     */
    public void onDestroy() {

        if (mPayInfo != null) {
            mPayInfo.clear();
            mPayInfo = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void hideToolbar() {

    }

    public void showToolbar() {

    }

    public void onBackPressed() {

    }

    /**
     * 渠道账号切换回调，子类可以调用
     *
     * @param newLoginJsonStr 新的登录信息参数，格式参考登录的返回，但是不需要user_type:
     *                        newLoginJsonStr = {
     *                        "code":0,
     *                        "info":"登录成功",
     *                        "data":{
     *                        "status":1,
     *                        "lt_uid":"4",
     *                        "joy_uid":"4",
     *                        "content":{
     *                        "lt_token":"<LT_TOKEN>",
     *                        "token":"<TOKEN>"
     *                        }
     *                        }
     *                        }
     */
    protected final void platformAccountSwitch(final String newLoginJsonStr) {
        Log.d(TAG, "platformAccountSwitch()");
        // The new login JSON goes into the info field as a quoted string, not into data, so data
        // is sent as {}.
        listenerCallBack(120, newLoginJsonStr, null);
    }

//=======================扩展接口开始==========================

    public final void extension(final String action, final String data) {
        // Not moved to the main thread. Codes 10, 11 and 12 map to 160, 161 and 162 with data cast
        // to String; other codes report nothing. The base hook only logs, so without an override
        // no result is sent.
        extension(action, data, new DefaultCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg, Object data) {
                switch (resultCode) {
                    case 10:
                        listenerCallBack(160, resultMsg, (String) data);
                        break;
                    case 11:
                        listenerCallBack(161, resultMsg, (String) data);
                        break;
                    case 12:
                        listenerCallBack(162, resultMsg, (String) data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //扩展接口，子类实现
    protected void extension(String action, String data, DefaultCallback callback) {
        Log.i(TAG, "执行拓展接口：" + action + "|" + data);
    }

//=======================扩展接口结束==========================

    //=======================其他 应用调用=========================

    /**
     * app通知处理结果
     */
    public final void logout() {
        // Codes 10 and 11 map to 150 and 151, others report nothing; the base hook reports 10 at
        // once, giving 150.
        logout(new DefaultCallback() {
            @Override
            public void onCallback(int resultCode, String resultMsg, Object data) {
                switch (resultCode) {
                    case 10:
                        listenerCallBack(150, resultMsg, null);
                        break;
                    case 11:
                        listenerCallBack(151, resultMsg, null);
                        break;
                }

            }
        });
    }

    protected void logout(final DefaultCallback callback) {
        //成功
        callback.onCallback(10, "注销成功", null);
        return;
    }

    protected final void printToast(String text) {
        printToast(text, Toast.LENGTH_LONG);
    }

    protected void printLog(String text) {
        if(Norvofen.ShowLog) {
            Log.d(TAG, text);
        }
    }

    protected final void printToast(final String text, final int duration) {


        // Does nothing before an activity is set, or for null or empty text.
        if (mActivity != null && text != null && !"".equals(text)) {

            // Off the main thread the toast is re-posted there, since showing a Toast needs a
            // Looper thread.
            if (!FAApk.isUiThread()) {
                FAApk.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        printToast(text, duration);
                    }
                });
                return;
            }

            Toast.makeText(mActivity, text, duration).show();
        }
    }

    /**
     * Runs on the caller's thread. Example: code 142, info "x" and null data give
     * {"code":142,"info":"x","data":{}}.
     */
    protected void listenerCallBack(int code, String info, String data) {
        if (mListener != null) {
            if (data == null || data.equals("")) {
                data = "{}";
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("{");
            buffer.append("\"code\":").append(code).append(",");
            // Info is quoted as a JSON string (quotes and backslashes escaped); data must already
            // be valid JSON.
            buffer.append("\"info\":").append(JSONObject.quote(info)).append(",");
            buffer.append("\"data\":").append(data);
            buffer.append("}");
            mListener.onCallBack(buffer.toString());
        }
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    protected boolean isFullScreen() {
        return isFullScreen;
    }

    protected boolean isLandScape() {
        return isLandScape;
    }

    /**
     * Returns the live shared map, not a copy, so callers see and change the same fields pay uses.
     */
    protected Map<String, String> getNorvofenInfo() {
        return mPayInfo;
    }

    protected String getAccessPlatform() { return mAccessPlatform; }

    protected String getLtAppId() {
        return mLtAppId;
    }

    protected String getLtChannelId() {
        return mLtChannelId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    //向Unity对象发送消息
    private void sendMessageToUnity(String gameObjectName,String callbackName, String message) {
        try {
            // A null or empty callback name sends nothing; otherwise UnitySendMessage calls that
            // method on the named game object with the message, and any exception is logged.
            if(callbackName == null || "".equals(callbackName)){
                Log.i(TAG, "callbackName is null");
                return;
            }
            Log.i(TAG, "send msg to " + callbackName + " and message is " + message);
            UnityPlayer.UnitySendMessage(gameObjectName, callbackName, message);
            Log.i(TAG, "send finish ");
        } catch (Exception e) {
            Log.i(TAG, "send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Copies only the listed keys, as strings; other keys are ignored. If the text is not a JSON
     * object the exception is printed and the map comes back empty, which the String pay treats as
     * failure 141.
     */
    public Map<String, String> getPayInfo(String strPayInfo) {
        Map<String, String> payInfo = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(strPayInfo);
            setData(payInfo, jsonObject, "LtJoyId");
            setData(payInfo, jsonObject, "LtAppId");

            setData(payInfo, jsonObject, "LtInstantId");

            setData(payInfo, jsonObject, "LtInstantAlias");

            setData(payInfo, jsonObject, "LtReserve");

            setData(payInfo, jsonObject, "AppName");
            setData(payInfo, jsonObject, "RoleId");
            setData(payInfo, jsonObject, "RoleName");
            setData(payInfo, jsonObject, "RoleLevel");
            setData(payInfo, jsonObject, "RoleFighting");
            setData(payInfo, jsonObject, "RoleVipLevel");
            setData(payInfo, jsonObject, "RoleBalance");
            setData(payInfo, jsonObject, "RolePartyName");
            setData(payInfo, jsonObject, "ProductId");
            setData(payInfo, jsonObject, "ProductName");
            setData(payInfo, jsonObject, "ProductIcon");
            setData(payInfo, jsonObject, "ProductDescript");
            setData(payInfo, jsonObject, "MoneyAmount");
            setData(payInfo, jsonObject, "AppExt1");
            setData(payInfo, jsonObject, "AppExt2");
            setData(payInfo, jsonObject, "roleCTime");
            setData(payInfo, jsonObject, "sceneType");
            setData(payInfo, jsonObject, "professionId");
            setData(payInfo, jsonObject, "profession");
            setData(payInfo, jsonObject, "gender");
            setData(payInfo, jsonObject, "RolePartyId");
            setData(payInfo, jsonObject, "partyId");
            setData(payInfo, jsonObject, "partyName");
            setData(payInfo, jsonObject, "friendlist");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payInfo;
    }

    private void setData(Map<String, String> payInfo, JSONObject jsonObject, String jsonKey) {
        String value;
        // Absent keys and empty values are left out, so a later merge never blanks an earlier
        // value.
        if (jsonObject.has(jsonKey)) {
            try {
                value = jsonObject.getString(jsonKey);
                if (value != null && !"".equals(value)) {
                    payInfo.put(jsonKey, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
