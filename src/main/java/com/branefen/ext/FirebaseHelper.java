/*
 * Forwards JSON-described analytics events to Firebase Analytics through one process-wide
 * instance. init must run first to obtain the FirebaseAnalytics instance; until then trackEvent
 * logs its input and returns without sending anything. Each known act value maps to one Firebase
 * event name, with parameters copied from the JSON.
 */
package com.branefen.ext;

import android.app.Activity;
import android.os.Bundle;

import com.quavenor.BaseCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseHelper {
    private static FirebaseHelper instance  = new FirebaseHelper();

    Activity activity;

    /**
     * Null until init succeeds; trackEvent checks it before each event.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    /**
     * The callback argument is unused, and act values other than the four cases are ignored.
     */
    public void trackEvent(String event_json,BaseCallBack callback){
        try {
            Logger.info(event_json);
            if (firebaseAnalytics == null){
                return;
            }

            JSONObject json = new JSONObject(event_json);
            String act = json.optString("act");

            switch (act){
                // Maps reg to the sign_up event and passes the id field through as id.
                case "reg":
                    Bundle signUpParams = new Bundle();
                    signUpParams.putString("id",json.optString("id"));
                    firebaseAnalytics.logEvent("sign_up", signUpParams);
                    break;
                case "login":
                    Bundle loginParams = new Bundle();
                    loginParams.putString("id",json.optString("id"));
                    firebaseAnalytics.logEvent("login", loginParams);
                    break;
                case "pay":
                    Bundle purchaseParams = new Bundle();
                    purchaseParams.putString("transaction_id",json.optString("id"));
                    purchaseParams.putString("currency",json.optString("currency"));
                    // Float.parseFloat throws on a missing or non-numeric amount; the catch below
                    // then swallows the exception, and no purchase event is sent.
                    purchaseParams.putFloat("value",Float.parseFloat(json.optString("amount")));

                    firebaseAnalytics.logEvent("purchase", purchaseParams);
                    break;
                // Custom event named by key; for example,
                // {"act":"event","key":"level_up","data":{"lvl":"3"}} sends level_up with lvl="3".
                case "event":
                    Bundle bundle = new Bundle();
                    String key = json.optString("key");

                    if (json.has("data")){

                        // If data is present but is not an object, this is null and keys() throws,
                        // so the event is dropped in the catch.
                        JSONObject data = json.optJSONObject("data");
                        Iterator<String> it = data.keys();

                        while (it.hasNext()){
                            String paramKey = it.next();
                            // Every parameter is put into the bundle as a string.
                            bundle.putString(paramKey,data.getString(paramKey));
                        }
                    }

                    firebaseAnalytics.logEvent(key,bundle);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init(Activity activity){
        this.activity = activity;

        try {
                // Any failure here is caught and leaves the field null, so later events are
                // skipped.
                firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static FirebaseHelper getInstance(){
        return instance;
    }
}
