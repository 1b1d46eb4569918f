/*
 * Connects the game to the Norvofen SDK and its NorvofenExt layer. A lazily created singleton
 * loads settings from two asset files and forwards Activity lifecycle events to both layers. It
 * also drives init, login, pay, share and role-info calls. SDK results arrive as JSON text in
 * norvofenListener, which acts on each code (toasts, toolbar, exit, init and login flags) and
 * queues the rewritten result for the game under OnReciveSDKData. init or initSdk must store an
 * Activity first, because most calls read the stored context. An optional login cache lets a login
 * result that arrives unasked be replayed by the next login call.
 */
package com.unity3d.player.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.solrolin.netgame.arpg.main.GameApplication;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.thirdparty.netsdk.PayLoadActivity;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.norvofen.union.Norvofen;
import com.norvofen.union.NorvofenListener;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.norvofen.union.platform.ext.NorvofenExt;
import com.norvofen.union.util.PropertyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvofenManager {

    /**
     * Set from a non-null Activity by init or initSdk. showToast casts it to Activity, and
     * setCommonInfo, pay, loadPayConfig and payRequest dereference it.
     */
    public Context context;
    public Activity activity;
    /**
     * Created and filled from the asset files by the first getInstance call.
     */
    public static NorvofenManager instance;
    /**
     * Read from the SDK setting lt_usejoymenglogin during initSdk; false before that.
     */
    public boolean joymengLoginEnabled = false;
    /**
     * The SDK setting lt_platformautologin defaults to "true", but this field stays false until
     * initSdk reads it.
     */
    public boolean platformAutoLogin = false;
    /**
     * Set only by result code 100; once true, initSdk returns before starting the SDK again.
     */
    public boolean loggedIn = false;
    /**
     * Keeps initSdk from starting the SDK twice. Set when init starts, and cleared by result codes
     * 100 and 101.
     */
    public boolean initStarted = false;
    /**
     * String settings from the JSON asset and cha.pro, plus putConfig; a later put for the same
     * key replaces the earlier value.
     */
    public Map<String, String> config = new HashMap<String, String>();

    public boolean showToasts = false;
    /**
     * Enabled only when property use_sdklogin_cache is exactly "true"; it turns on the caching
     * logic in login and in result code 110.
     */
    public boolean useLoginCache = false;
    /**
     * True between a login call and the next login result; decides whether that result gets
     * cached.
     */
    public boolean waitingForLogin = false;
    /**
     * Login result waiting to be replayed by login; null when there is none.
     */
    public String cachedLoginData = null;

    /**
     * loadConfig reads assets through GameApplication.instance, so the application object must
     * exist before the first call.
     */
    public static NorvofenManager getInstance() {
        if (NorvofenManager.instance == null) {
            NorvofenManager.instance = new NorvofenManager();
            NorvofenManager.instance.loadConfig();
        }
        return NorvofenManager.instance;
    }

    /**
     * Each forwarder below calls Norvofen before NorvofenExt.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Norvofen.getInstance().activityResult(requestCode, resultCode, data);
        NorvofenExt.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        Norvofen.getInstance().onBackPressed();
        NorvofenExt.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Norvofen.getInstance().onConfigurationChanged(newConfig);
        NorvofenExt.onConfigurationChanged(newConfig);
    }

    public void destroy(Context context) {
        Norvofen.getInstance().destroy();
        NorvofenExt.onDestroy();
    }

    public void onNewIntent(Context context, Intent intent) {
        Norvofen.getInstance().newIntent(intent);
        NorvofenExt.onNewIntent(intent);
    }

    public void onPause(Context context) {
        Norvofen.getInstance().pause();
        NorvofenExt.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Norvofen.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        NorvofenExt.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Context context) {
        Norvofen.getInstance().restart();
        NorvofenExt.onRestart();
    }

    public void onResume(Context context) {
        // Both layers receive the context cast to Activity, so onResume must be given an Activity.
        Norvofen.getInstance().resume((Activity)context);
        NorvofenExt.onResume((Activity)context);
    }

    public void onStart(Context context) {
        Norvofen.getInstance().start();
        NorvofenExt.onStart();
    }

    public void onStop(Context context) {
        Norvofen.getInstance().stop();
        NorvofenExt.onStop();
    }

    public boolean isPlatformAutoLogin() {
        return platformAutoLogin;
    }

    public boolean isJoymengLogin() {
        return joymengLoginEnabled;
    }

    /**
     * Loads two assets in sequence. First every top-level entry of the JSON file goes into config
     * as a string. Then channelId and gameId come from cha.pro. Each part has its own try, so a
     * missing or broken JSON file does not stop cha.pro from loading.
     */
    public void loadConfig() {
        AssetManager assets = GameApplication.instance.getAssets();
        JSONObject jsonConfig;
        Iterator<String> keyIter;
        String key, value;
        try {
            InputStream input = assets.open(
                    "bin/Data/Raw/ltplugin/netsdk_config_android.json"
            );
            byte[] configBuffer = new byte[input.available()];
            input.read(configBuffer);
            input.close();
            String jsonString = new String(configBuffer, "UTF-8");
            jsonConfig = new JSONObject(jsonString);
            for (keyIter = jsonConfig.keys(); keyIter.hasNext();) {
                key = keyIter.next();
                // Android's getString gives the text form of numbers and booleans, so non-string
                // JSON values are stored as strings too.
                value = jsonConfig.getString(key);
                this.config.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Logger.d(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InputStream input2;
        Properties prop;
        try {
            input2 = assets.open("cha.pro");
            if (input2 != null) {
                prop = new Properties();
                prop.load(input2);
                // getProperty returns null for a missing key, and that null replaces any channelId
                // or gameId taken from the JSON file.
                this.config.put("channelId", prop.getProperty("channelId"));
                this.config.put("gameId", prop.getProperty("gameId"));
                // A non-empty channel id from UnityPlugin takes precedence over the one in
                // cha.pro.
                if (! UnityPlugin.getHumeSDKChannelId().isEmpty()) {
                    this.config.put("channelId", UnityPlugin.getHumeSDKChannelId());
                }
                input2.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites a value loaded by loadConfig when the key is the same.
     */
    public void putConfig(String key, String value) {
        this.config.put(key, value);
    }

    /**
     * Returns null when no loaded source set channelId.
     */
    public String getChannelId() {
        return this.config.get("channelId");
    }

    /**
     * Builds {"code","info","data"} text by hand and feeds it into norvofenListener, so extension
     * results get the same handling as SDK results. info is escaped with JSONObject.quote. data is
     * inserted raw, so it must already be JSON text, and null or "" becomes {}. For example, code
     * 160, info "ok" and data null give {"code":160,"info":"ok","data":{}}.
     */
    public void sendCallback(int code, String info, String data) {
        if(data==null||data.equals("")){
            data = "{}";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"code\":").append(code).append(",");
        sb.append("\"info\":").append(JSONObject.quote(info)).append(",");
        sb.append("\"data\":").append(data);
        sb.append("}");

        NorvofenListener listener = this.norvofenListener;
        if (listener != null) {
            listener.onCallBack(sb.toString());
        }
    }

    /**
     * Stores settings and the Activity only; the SDK is started later by initSdk.
     */
    public void init(Activity act, boolean showToasts) {
        String useCache = PropertyUtil.getConfig(act, "use_sdklogin_cache", "false");
        useLoginCache = useCache.equals("true");
        this.showToasts = showToasts;
        if (act != null) {
            this.context = act;
            this.activity = act;
        }
    }

    /**
     * Has three outcomes. It skips when a queued SDK message is still waiting for the game. With
     * caching on and a cached result, it replays that result without calling the SDK. Otherwise it
     * marks a login as awaited and calls the SDK. With caching off, only the pending check
     * applies.
     */
    public void login() {
        if (UnityMessageQueue.getInstance().hasPendingSdkCallback()) {
            Logger.i("msg pool had sdk msg skip login!");
            return;
        }

        if (useLoginCache) {
            if (cachedLoginData != null) {
                // Replays the cached result under the message name the listener uses. It then
                // clears both cache fields so the result is used only once.
                UnityMessageQueue.getInstance()
                        .notifyGameEnter("OnReciveSDKData", cachedLoginData);
                waitingForLogin = false;
                cachedLoginData = null;

                Logger.i("use sdk login cache, skip login() func call!");
                return;
            } else {
                // Tells the listener that the next code 110 result answers this call, so that
                // result clears the flag instead of being cached.
                waitingForLogin = true;
                cachedLoginData = null;
            }
        }

        Norvofen.getInstance().login();
    }

    public void logout() {
        Norvofen.getInstance().logout();
    }

    /**
     * Returns early while initStarted is set or once loggedIn is true, so the SDK is started at
     * most once per init attempt. norvofenListener is passed in here, so SDK results reach that
     * listener from then on. Two boolean settings are then read from the SDK config.
     * NorvofenExt.onCreate is called last, with a null bundle.
     */
    public void initSdk(Activity act) {
        if (initStarted)
            return;
        if (act != null) {
            this.context = act;
            this.activity = act;
        }
        // A null context is only logged; the SDK calls below still run.
        if (this.context == null) {
            Logger.d("gameCtx is null.");
        }
        if (this.loggedIn) {
            return;
        }
        this.initStarted = true;
        Norvofen.getInstance().init(this.activity, this.norvofenListener, true, true);
        // parseBoolean is true only for "true" in any letter case; any other value gives false.
        this.joymengLoginEnabled = Boolean.parseBoolean(
                Norvofen.getInstance().getConfig(this.context, "lt_usejoymenglogin", "false"));
        this.platformAutoLogin = Boolean.parseBoolean(
                Norvofen.getInstance().getConfig(this.context, "lt_platformautologin", "true"));
        NorvofenExt.onCreate(this.activity, null);
    }

    /**
     * SDK 回调：整理结果后转发给 Unity
     */
    public NorvofenListener norvofenListener = new NorvofenListener() {
        // code and info are required. A result missing either throws JSONException, which the
        // catch swallows, so nothing reaches the game. data is kept as JSON text when it is an
        // object, and otherwise as its string form, which is "" when absent.
        @Override
        public void onCallBack(String result) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String info = json.getString("info");
                JSONObject jData = json.optJSONObject("data");
                String tData = json.optString("data", "");

                JSONObject jsonInfo = new JSONObject();
                jsonInfo.put("code", code);
                jsonInfo.put("info", info);
                // data is stored as a string, so the queued text carries it as an escaped JSON
                // string rather than a nested object.
                jsonInfo.put("data", jData != null ? jData.toString() : tData);

                switch (code) {
                    // Code 110 rewrites data into a
                    // token__uid__channelId__user_type__reg_date__channel_age__uname string, and
                    // puts the raw content object under "datas". For example, token t, uid 7,
                    // channel 3 and no other fields give t__7__3__1__1999-01-01 00:00:01__-1__
                    // with an empty uname.
                    case 110:
                        showToolbar();
                        // If data or its content is missing, a NullPointerException is thrown here
                        // and swallowed by the outer catch, so this result is not queued.
                        JSONObject content = jData.optJSONObject("content");
                        String uname = content.optString("uname");
                        if (uname.isEmpty()) {
                            showToast(info);
                        } else {
                            showToast("用户 「"+uname+"」, "+info);
                        }
                        String userType;
                        String registDate;
                        userType = content.optString("user_type", "1");
                        registDate = content.optString("reg_date", "1999-01-01 00:00:01");
                        jsonInfo.put("data",
                            content.optString("token")+"__"+
                            content.optString("uid")+"__"+
                            getChannelId()+"__"+
                            userType+"__"+ registDate+"__"+
                            content.optInt("channel_age", -1)+"__"+
                            uname);
                        jsonInfo.put("datas", content);
                        // With caching on, a result that arrives while no login is pending is kept
                        // for the next login, and one that answers a login clears the pending
                        // flag. In both cases the result is still sent to Unity below.
                        if (useLoginCache) {
                            if (!waitingForLogin) {
                                cachedLoginData = jsonInfo.toString();
                                break;
                            } else {
                                waitingForLogin = false;
                                cachedLoginData = null;
                            }
                        }
                        break;
                    case 111:
                        showToast(info);
                        break;
                    case 112:
                        showToast(info);
                        break;
                    case 120:
                        hideToolbar();
                        break;
                    // Codes 133 and 130 call different UnityPlugin exit routines, and the result
                    // is still queued afterwards.
                    case 133:
                        UnityPlugin.exitApplication();
                        break;
                    case 130:
                        UnityPlugin.finishApplication();
                        break;
                    case 140: showToast(info);
                        break;
                    case 141: showToast(info);
                        break;
                    case 142: showToast(info);
                        break;
                    case 143: showToast(info);
                        break;
                    // Code 100 sets loggedIn and clears initStarted, so later initSdk calls return
                    // early. Code 101 clears only initStarted, so initSdk can run again.
                    case 100:
                        setLoggedIn(true);
                        setInitRunning(false);
                        break;
                    case 101:
                        CommonUtil.showToast("SDK初始化失败!");
                        setInitRunning(false);
                        break;
                }
                // Every parsed result reaches the game here, including unlisted codes and code 110
                // results kept in the cache.
                UnityMessageQueue.getInstance()
                    .notifyGameEnter("OnReciveSDKData", jsonInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void showToast(String message) {
        // A toast is shown only when enabled in init, and the context must be an Activity to post
        // it to the UI thread.
        if (showToasts) {
            if (this.context != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NorvofenManager.this.context,
                                message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Returns its argument; the callers here ignore the return value.
     */
    private boolean setInitRunning(boolean isRunning) {
        this.initStarted = isRunning;
        return isRunning;
    }

    private boolean setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        return loggedIn;
    }

    public void quit() {
        Norvofen.getInstance().quit();
    }

    /**
     * If payload.pro loads, PayLoadActivity is started and receives the params. Otherwise the
     * order goes straight to the SDK through payRequest.
     */
    public void pay(String payParams) {
        if (loadPayConfig()) {
            Intent payIntent = new Intent(this.context, PayLoadActivity.class);
            this.context.startActivity(payIntent);
            PayLoadActivity.setPayParam(payParams);
        } else {
            payRequest(payParams);
        }
    }

    public void hideToolbar() {
        Norvofen.getInstance().hideToolbar();
    }

    public void showToolbar() {
        Norvofen.getInstance().showToolbar();
    }

    /**
     * Sends the key to both SDK layers, but only NorvofenExt answers through a callback. Its codes
     * 10, 11 and 12 become 160, 161 and 162 and pass through sendCallback into norvofenListener;
     * other codes are dropped. data is cast to String, so it must be a String or null.
     */
    public void extension(String key, String info) {
        Norvofen.getInstance().extension(key, info);
        NorvofenExt.extension(key, info, new DefaultCallback() {
            @Override
            public void onCallback(int code, String message, Object data) {
                switch (code) {
                    case 10:
                        NorvofenManager.this.sendCallback(160, message, (String)data);
                        break;
                    case 11:
                        NorvofenManager.this.sendCallback(161, message, (String)data);
                        break;
                    case 12:
                        NorvofenManager.this.sendCallback(162, message, (String)data);
                        break;
                }
            }
        });
    }

    public void switchAccount() {
        Norvofen.getInstance().switchAccount();
    }

    /**
     * Only the "share2wx" api is handled, and other names do nothing. A null api throws
     * NullPointerException in the string switch.
     */
    public void share(String api, String param) {
        switch (api) {
            case "share2wx":
                ShareWxHelper.shareToWechat(param);
                break;
        }
    }

    /**
     * @param extParams - 需要解析的扩展参数
     */
    public void setCommonInfo(String extParams) {
        // Sends a role and server map to both SDK layers. Known fields are renamed, with defaults,
        // and then removed from the JSON. Every remaining field is copied under its own name. For
        // example, {"serverId":"s1","x":"y"} gives LtInstantId=s1, RolePartyName=无, RoleFighting=0
        // and x=y.
        Map<String, String> extInfo = new HashMap<String, String>();

        // These two entries are added before parsing, so they are sent even when extParams is not
        // valid JSON. They need the context set by init or initSdk.
        extInfo.put("LtAppId", Norvofen.getInstance().getConfig(this.context, "lt_appid", "0"));
        extInfo.put("AppName", this.context.getString(ResUtil.getStringIdByName("app_name", this.context)));
        try {
            JSONObject joExtInfo = new JSONObject(extParams);
            // 区服 id
            extInfo.put("LtInstantId",     joExtInfo.optString("serverId"));
            // 区服别名
            extInfo.put("LtInstantAlias",  joExtInfo.optString("serverName"));

            // 角色 id
            extInfo.put("RoleId",           joExtInfo.optString("roleId"));
            extInfo.put("RoleName",         joExtInfo.optString("roleName"));
            extInfo.put("RoleLevel",        joExtInfo.optString("roleLevel"));
            extInfo.put("RoleVipLevel",     joExtInfo.optString("vipLevel"));
            // 角色战力
            extInfo.put("RoleFighting",     joExtInfo.optString("fightPower", "0"));
            // 公会 id
            extInfo.put("RolePartyId",      joExtInfo.optString("partyId", "无"));
            // 公会名称
            String partyName = joExtInfo.optString("partyName", "");
            // An absent or empty partyName both become 无.
            if (partyName.isEmpty()) {
                extInfo.put("RolePartyName", "无");
            } else {
                extInfo.put("RolePartyName", partyName);
            }

            // 以下为 - 扩展数据
            extInfo.put("sceneType", joExtInfo.optString("sceneType"));  // 游戏场景类型
            extInfo.put("roleCTime", joExtInfo.optString("roleCTime"));  // 角色创建时间
            extInfo.put("RoleBalance", joExtInfo.optString("balance", "0"));      // 游戏币 ·余额
            extInfo.put("professionId",joExtInfo.optString("job", "0"));          // 职业(id)
            extInfo.put("profession",  joExtInfo.optString("profession", "无"));  // 职业
            extInfo.put("gender",      joExtInfo.optString("gender", "无"));      // 角色性别
            // partyId feeds two keys with different defaults: RolePartyId falls back to 无, and
            // partyId falls back to "0".
            extInfo.put("partyId",     joExtInfo.optString("partyId", "0"));      // 所在帮派id
            extInfo.put("friendlist",  joExtInfo.optString("friendlist", "无"));  // 好友列表

            // Removing the renamed fields stops the loop below from copying them again under their
            // raw names.
            joExtInfo.remove("serverId");
            joExtInfo.remove("serverName");
            joExtInfo.remove("roleId");
            joExtInfo.remove("roleLevel");
            joExtInfo.remove("vipLevel");
            joExtInfo.remove("roleName");
            joExtInfo.remove("fightPower");
            joExtInfo.remove("partyId");
            joExtInfo.remove("partyName");

            joExtInfo.remove("sceneType");
            joExtInfo.remove("roleCTime");
            joExtInfo.remove("balance");
            joExtInfo.remove("job");
            joExtInfo.remove("profession");
            joExtInfo.remove("gender");
            joExtInfo.remove("partyId");
            joExtInfo.remove("friendlist");

            Iterator<String> keyIter = joExtInfo.keys();
            String key;
            String value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Nested objects or arrays are copied as their JSON text.
                value = joExtInfo.optString(key, null);
                extInfo.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Norvofen.getInstance().setCommon(extInfo);
        NorvofenExt.setCommon(extInfo);
    }

    /**
     * Returns true only when payload.pro opens and parses. Each key feeds a PayLoadActivity setter
     * with its own default, and the delays default to 1000 and 10000. A missing file throws
     * IOException, so the method returns false and pay takes the direct SDK path. Only IOException
     * is caught, so a non-numeric jumpDelay or finshDelay throws NumberFormatException to the
     * caller.
     */
    public final boolean loadPayConfig() {
        InputStream is = null;
        try {
            is = context.getAssets().open("payload.pro");
            if (is != null) {
                Properties prop = new Properties();
                prop.load(is);
                PayLoadActivity.setTitle(   prop.getProperty("title",      ""));
                PayLoadActivity.setMessage( prop.getProperty("content",    "请稍后..."));
                PayLoadActivity.setShowDelay(   Long.parseLong(prop.getProperty("jumpDelay",  "1000")));
                PayLoadActivity.setFinishDelay( Long.parseLong(prop.getProperty("finshDelay", "10000")));
                is.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps pay params onto the SDK's order keys, then removes them and copies any leftover fields
     * by name. Missing fields become "", except RolePartyName, which becomes 无. AppName is added
     * inside the try, so invalid JSON sends an empty map. For example, {"payId":"p1","price":"6"}
     * gives ProductId=p1 and MoneyAmount=6.
     */
    public void payRequest(String payParams) {
        Map<String, String> orderInfo = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            orderInfo.put("AppName", this.context.getString(ResUtil.getStringIdByName("app_name", this.context)));

            orderInfo.put("LtJoyId",        jsonObject.optString("LtJoyId"));
            orderInfo.put("LtAppId",        jsonObject.optString("LtAppId"));
            // 支付区服
            orderInfo.put("LtInstantId",    jsonObject.optString("serverId"));
            orderInfo.put("LtInstantAlias", jsonObject.optString("serverName"));

            orderInfo.put("RoleId",         jsonObject.optString("roleId"));
            orderInfo.put("RoleName",       jsonObject.optString("roleName"));
            orderInfo.put("RoleLevel",      jsonObject.optString("roleLevel"));
            orderInfo.put("RoleVipLevel",   jsonObject.optString("vipLevel"));
            // 支付角色信息
            orderInfo.put("RoleFighting",   jsonObject.optString("fightPower"));
            orderInfo.put("RoleBalance",    jsonObject.optString("balance"));
            // 角色公会
            String rolePartyName = jsonObject.optString("partyName", "");
            if (rolePartyName.isEmpty()) {
                orderInfo.put("RolePartyName", "无");
            } else {
                orderInfo.put("RolePartyName", rolePartyName);
            }

            // 支付商品信息
            orderInfo.put("ProductId",      jsonObject.optString("payId"));
            orderInfo.put("ProductName",    jsonObject.optString("productName"));
            orderInfo.put("ProductDescript",jsonObject.optString("productDesc"));
            orderInfo.put("ProductIcon",    jsonObject.optString("productIcon"));
            // 支付金额
            orderInfo.put("MoneyAmount",    jsonObject.optString("price"));
            // 自定义透传信息
            orderInfo.put("LtReserve",      jsonObject.optString("LtReserve"));
            orderInfo.put("AppExt1",        jsonObject.optString("AppExt1"));
            orderInfo.put("AppExt2",        jsonObject.optString("AppExt2"));

            jsonObject.remove("LtJoyId");
            jsonObject.remove("LtAppId");
            jsonObject.remove("serverId");
            jsonObject.remove("serverName");
            jsonObject.remove("roleId");
            jsonObject.remove("roleName");
            jsonObject.remove("roleLevel");
            jsonObject.remove("vipLevel");
            jsonObject.remove("fightPower");
            jsonObject.remove("balance");
            jsonObject.remove("partyName");

            jsonObject.remove("payId");
            jsonObject.remove("productName");
            jsonObject.remove("productDesc");
            jsonObject.remove("productIcon");
            jsonObject.remove("price");

            jsonObject.remove("LtReserve");
            jsonObject.remove("AppExt1");
            jsonObject.remove("AppExt2");

            Iterator<String> keyIter = jsonObject.keys();
            String key, value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.optString(key, null);
                orderInfo.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Norvofen.getInstance().pay(orderInfo);
    }
}
