/*
 * Wraps the Facebook SDK behind one process-wide instance for event tracking and login. init must
 * run first: it stores the Activity that login starts from, and once the SDK reports it is
 * initialized, it creates the events logger that trackEvent needs. login either reports a
 * still-valid token at once or starts the SDK login flow. The result of that flow only arrives if
 * the host forwards its onActivityResult here.
 */
package com.branefen.ext;

import android.app.Activity;
import android.content.Intent;

import com.quavenor.BaseCallBack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Created eagerly when the class loads; getInstance returns this object, so activity,
     * appEventsLogger and callbackManager are shared by every caller.
     */
    private static FacebookHelper instance  = new FacebookHelper();
    Activity activity;
    /**
     * Stays null until the SDK init callback runs; until then trackEvent drops every event.
     */
    AppEventsLogger appEventsLogger = null;

    /**
     * Parses a JSON command and sends it to the events logger according to its act field; the
     * callback argument is not used. For example, {"act":"pay","amount":"9.99","currency":"USD"}
     * logs a purchase of 9.99 USD, while an unknown act is ignored.
     */
    public void trackEvent(String event_json,BaseCallBack callback){
        try{
            // Logs the raw JSON before the null check, so events dropped for lack of a logger
            // still appear in the log.
            Logger.info(event_json);

            if (appEventsLogger == null){
                return;
            }

            JSONObject json = new JSONObject(event_json);
            String act = json.optString("act");

            switch (act){
                case "pay":
                    // A missing or non-numeric amount makes parseDouble throw, and an unknown
                    // currency code makes Currency.getInstance throw; both end in the catch below,
                    // so nothing is logged.
                    appEventsLogger.logPurchase(
                            BigDecimal.valueOf(Double.parseDouble(json.optString("amount"))),
                            Currency.getInstance(json.optString("currency")));
                    break;
                case "event":
                    String key = json.optString("key");
                    appEventsLogger.logEvent(key);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void logout(){
        LoginManager.getInstance().logOut();
    }

    /**
     * Stores the activity for login and starts SDK initialization; the events logger is only
     * created inside the callback, so trackEvent calls made before it fires are lost.
     */
    public void init(final Activity activity){
        this.activity = activity;

        try{
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);

            FacebookSdk.sdkInitialize(
                    activity,
                    new FacebookSdk.InitializeCallback() {
                        @Override
                        public void onInitialized() {
                            Logger.info("FB INIT");
                            appEventsLogger = AppEventsLogger.newLogger(activity);
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void activateApp(Activity activity){
        // Uses the Application of the activity passed here, not the one stored by init.
        AppEventsLogger.activateApp(activity.getApplication());
    }

    public static FacebookHelper getInstance(){
        return instance;
    }

    // facebook
    public void login(final BaseCallBack callBack){
        // Removes the callback registered through the previous manager before a new manager
        // replaces it in the field.
        if (callbackManager != null){
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken token = loginResult.getAccessToken();
                        // Stays empty when there is no current profile, because getName on null
                        // throws and the exception is caught.
                        String name = "";

                        try{
                            Profile profile = Profile.getCurrentProfile();
                            name = profile.getName();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Reports the user id, the token string and the display name, in that
                        // order.
                        callBack.onSuccess(token.getUserId(),token.getToken(),name);
                    }

                    @Override
                    public void onCancel() {
                        callBack.onFailed("Login cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        callBack.onFailed(error.getMessage());
                    }
                });

        // A stored, unexpired token skips the UI: success is reported at once from the current
        // token, and no login activity is started.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()){
            String name = "";

            try{
                Profile profile = Profile.getCurrentProfile();
                name = profile.getName();
            }catch (Exception e){
                e.printStackTrace();
            }

            callBack.onSuccess(
                    AccessToken.getCurrentAccessToken().getUserId(),
                    AccessToken.getCurrentAccessToken().getToken(),
                    name);
        }else{
            // Relies on init having set activity; the outcome reaches the callback above only
            // through onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Arrays.asList("public_profile", "email"));
        }

    }

    /**
     * Created anew on each login; while it is null, before the first login, onActivityResult does
     * nothing.
     */
    CallbackManager callbackManager = null;

    /**
     * Must be called from the host Activity's onActivityResult so the SDK can deliver the login
     * result to the registered callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (callbackManager != null){
            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void onPause(){

    }
}
