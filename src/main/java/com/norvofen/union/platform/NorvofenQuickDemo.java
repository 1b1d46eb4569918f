/*
 * Adds four test buttons to a given layout. One fetches a quick-registered visitor account and
 * stores it in SharedPreferences. One logs in with those stored credentials and passes the
 * returned id and token to Norvofen's ACCOUNT_BIND extension. Two send SHOW_AD requests through
 * NorvofenExt. The visitor credentials live in static fields that are loaded from preferences on
 * each addButton call, and network work runs on a shared pool of three threads.
 */
package com.norvofen.union.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norvofen.union.Norvofen;
import com.norvofen.union.extend.util.FJHttp;
import com.norvofen.union.platform.ext.NorvofenExt;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvofenQuickDemo {

    /**
     * Static, so every button and every addButton call shares them; the register task writes them
     * from a pool thread.
     */
    private static String joyId, joyName, joyPwd;
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(3);

    public static void addButton(LinearLayout parent, final Object demoMain) {

        Context context = parent.getContext();
        // The preferences file name is the package name plus a suffix, for example com.x.game
        // becomes com.x.game.v2.playerprefs.
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        joyId = prefs.getString("visitorJoyId", null);
        joyName = prefs.getString("visitorJoyName", null);
        joyPwd = prefs.getString("visitorJoyPwd", null);

        Button button = new Button(context);
        button.setText("快速注册");
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Once a visitor id is known, whether loaded or registered, the button does
                // nothing. A second tap before the first response arrives can still start another
                // request, because joyId is set only after the response.
                if (null != joyId) return;
                EXECUTOR_SERVICE.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = FJHttp.request("http://api.platform.example/user/quickReg", "", "get");
                            try {
                                JSONObject json = new JSONObject(result);
                                // If content is missing, json becomes null and the next line
                                // throws NullPointerException, which the outer catch logs.
                                json = json.optJSONObject("content");
                                joyId = json.optString("uid");
                                joyName = json.optString("uname");
                                joyPwd = json.optString("password");
                                // optString returns "" for missing keys, so empty values can be
                                // stored; an empty joyId is non-null and blocks later
                                // registrations.
                                prefs.edit().putString("visitorJoyId", joyId).apply();
                                prefs.edit().putString("visitorJoyName", joyName).apply();
                                prefs.edit().putString("visitorJoyPwd", joyPwd).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        parent.addView(button);

        button = new Button(context);
        button.setText("绑定测试");
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Returns only when both are null; if only one is set, the login is sent with
                    // the other as null.
                    if (joyName == null && joyPwd == null) return;
                    EXECUTOR_SERVICE.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("uname", joyName);
                                map.put("password", joyPwd);
                                String result = FJHttp.request("http://api.platform.example/user/login", map, "post");
                                try {
                                    JSONObject json = new JSONObject(result);
                                    json = json.optJSONObject("content");
                                    // This local joyId hides the static field, so the stored
                                    // visitor id is not changed by this login.
                                    String joyId = json.optString("uid");
                                    String joyToken = json.optString("token");

                                    json = new JSONObject();
                                    json.put("joyId", joyId);
                                    json.put("joyToken", joyToken);
                                    // Sent as a JSON string such as
                                    // {"joyId":"123","joyToken":"abc"} from the pool thread.
                                    Norvofen.getInstance().extension("ACCOUNT_BIND", json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        parent.addView(button);

        Button ad_button = new Button(context);
        ad_button.setText("QuickGlinkAD Video");
        ad_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject json = new JSONObject();
                    // This button sends adType 3 with posId FreeGold; the next one sends adType 2
                    // with PopUpAds2. Both use actId "0".
                    json.put("adType", 3);
                    json.put("posId", "FreeGold");
                    json.put("actId", "0");
                    // Passes null as the third argument and runs on the UI thread during the
                    // click.
                    NorvofenExt.extension("SHOW_AD", json.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        parent.addView(ad_button);

        ad_button = new Button(context);
        ad_button.setText("QuickGlinkAD 插屏");
        ad_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("adType", 2);
                    json.put("posId", "PopUpAds2");
                    json.put("actId", "0");
                    NorvofenExt.extension("SHOW_AD", json.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        parent.addView(ad_button);

    }
}
