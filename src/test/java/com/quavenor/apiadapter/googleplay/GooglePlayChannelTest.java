/*
 * Exercises the Google Play channel adapters through a simulated activity: init, Facebook and
 * Google login with the privacy page and the remembered-login countdown, billing, logout, the exit
 * dialog, age verification, analytics forwarding and role info. setUp starts the local server,
 * clears any signed-in account, turns the privacy page on, installs a ChannelRecorder as the
 * game's notifiers and initializes ActivityAdapter and SdkAdapter, so each test begins with init
 * already reported. Dialogs are found with ShadowDialog and driven by clicking views looked up by
 * resource name, and asynchronous results are awaited with waitFor.
 */
package com.quavenor.apiadapter.googleplay;

import static com.quavenor.ChannelRecorder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.credentials.CredentialManager;

import com.android.billingclient.api.BillingClient;
import com.branefen.ext.GameSdk;
import com.branefen.ext.LoginDialog;
import com.branefen.ext.PrivacyDialog;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavenor.BaseCallBack;
import com.quavenor.ChannelRecorder;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.OrderInfo;
import com.quavenor.utility.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayChannelTest {
    private Activity activity;
    private ChannelRecorder game;

    @Before
    public void setUp() throws Exception {
        server.StubServer.start();
        // Signed-in accounts are static and outlive a test, so both are cleared before init.
        AccessToken.setCurrentAccessToken(null);
        CredentialManager.setSignedInAccount(null);
        // The privacy page is on by default; tests that skip it set showPrivacy to 0 themselves.
        AppConfig.getInstance().setConfigValue("showPrivacy", "1");
        game = new ChannelRecorder();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter.getInstance().onApplicationInit(activity.getApplication());
        SdkAdapter.getInstance().init(activity);
        // Runs whatever init posted to the main thread, so the init notifier has fired before each
        // test body.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the view by its resource name in the app package and clicks it; an unknown name gives
     * a null view and the click throws.
     */
    private void click(Dialog dialog, String id) {
        View view = dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        view.performClick();
    }

    /**
     * Builds a one-item order whose cp order id is cp- plus the goods id, the form the billing
     * check below expects.
     */
    private OrderInfo order(String goods) {
        OrderInfo order = new OrderInfo();
        order.setGoodsID(goods);
        order.setCpOrderID("cp-" + goods);
        order.setGoodsName("Gems");
        order.setCount(1);
        return order;
    }

    @Test
    public void initSucceedsAndActivityResultReachesFacebookLogin() {
        assertTrue(game.has("init"));
        UserAdapter.getInstance().login(activity);
        // With the privacy page off before the click, the Facebook button goes straight to the
        // Facebook login activity.
        AppConfig.getInstance().setConfigValue("showPrivacy", "0");
        click(ShadowDialog.getLatestDialog(), "welcome_button_fb");
        assertEquals(LoginManager.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-7"));
        // The result is passed on by hand, as the system would after the login activity closes;
        // the token is then taken from the current AccessToken.
        ActivityAdapter.getInstance().onActivityResult(activity, LoginManager.REQUEST_CODE, Activity.RESULT_OK, null);
        waitFor(() -> game.has("login fb-7"));
        // The game token is the login type, three @ signs, then the provider token.
        assertEquals("fb@@@fb-token", game.user.getToken());
    }

    @Test
    public void initFailureReachesInitNotifier() throws Exception {
        // The init callback is a private field of GameSdk, so reflection is used to call its
        // failure path directly.
        Field callback = GameSdk.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BaseCallBack) callback.get(GameSdk.getInstance())).onFailed(0, "no network");
        assertTrue(game.has("init failed no network"));
    }

    @Test
    public void loginShowsPrivacyPageThenSignsInWithGoogle() {
        CredentialManager.setSignedInAccount(new GoogleIdTokenCredential("gg-token", "Ann"));
        UserAdapter.getInstance().login(activity);
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        // With showPrivacy 1 from setUp, the Google button first shows the privacy dialog.
        click(loginDialog, "welcome_button_gg");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        Dialog privacy = ShadowDialog.getLatestDialog();
        WebView page = (WebView) privacy.findViewById(
                activity.getResources().getIdentifier("joysdk_userprivacy_id", "id", activity.getPackageName()));
        // The page URL ends with the privacy path plus the game and channel ids from
        // configuration.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/privacy/page?gameId=1001&channelId=24"));
        click(privacy, "joysdk_userprivacy_agree");
        waitFor(() -> game.user != null);
        assertEquals("gg@@@gg-token", game.user.getToken());
        assertEquals("Ann", game.user.getUserName());
        // After success, the login dialog is closed and the login type is remembered under
        // pre_login_type, which the remembered-login tests rely on.
        assertFalse(loginDialog.isShowing());
        assertEquals("Google", activity.getSharedPreferences("joysdk", Context.MODE_PRIVATE)
                .getString("pre_login_type", ""));
    }

    @Test
    public void loginRefusedOrFailedDoesNotLogIn() throws Exception {
        UserAdapter.getInstance().login(activity);
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        click(loginDialog, "welcome_button_fb");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // Refusing the privacy page starts no login activity.
        click(ShadowDialog.getLatestDialog(), "joysdk_userprivacy_refuse");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AppConfig.getInstance().setConfigValue("showPrivacy", "0");
        // No Google account is set here, so the credential request fails; the error shows as a
        // toast and the login dialog stays open for another try.
        click(loginDialog, "welcome_button_gg");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No credentials available", ShadowToast.getTextOfLatestToast());
        assertTrue(loginDialog.isShowing());
        assertNull(game.user);
    }

    @Test
    public void rememberedGoogleLoginCountsDownThenSignsInSilently() {
        // A remembered Google login makes the dialog count down before signing in on its own.
        activity.getSharedPreferences("joysdk", Context.MODE_PRIVATE).edit()
                .putString("pre_login_type", "Google").putString("gg_id_token", "old").commit();
        CredentialManager.setSignedInAccount(new GoogleIdTokenCredential("gg-again", "Ann"));
        UserAdapter.getInstance().login(activity);
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        TextView countdown = (TextView) loginDialog.findViewById(
                activity.getResources().getIdentifier("text_auto_login_time", "id", activity.getPackageName()));
        // After one second of simulated time the countdown text shows and no login has happened.
        // Another 1.5 s, 2.5 s in all, lets the silent sign-in go ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.getText().toString().startsWith("Sign in with Google... "));
        assertNull(game.user);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> game.user != null);
        assertEquals("gg@@@gg-again", game.user.getToken());
    }

    @Test
    public void rememberedLoginShownAgainSignsInOnce() throws Exception {
        activity.getSharedPreferences("joysdk", Context.MODE_PRIVATE).edit()
                .putString("pre_login_type", "Google").putString("gg_id_token", "old").commit();
        CredentialManager.setSignedInAccount(new GoogleIdTokenCredential("gg-again", "Ann"));
        UserAdapter.getInstance().login(activity);
        // login is called twice and the welcome view is shown again, yet exactly one login line
        // may be recorded.
        UserAdapter.getInstance().login(activity);
        ((LoginDialog) ShadowDialog.getLatestDialog()).showWelcome(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> game.user != null);
        // The extra half second and idle give any second sign-in time to report before the lines
        // are counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.events.stream().filter(e -> e.startsWith("login ")).count());
    }

    @Test
    public void payOpensBillingFlowButNothingIsPaid() {
        // loginSuccessed sets u1 as the current user, whose id the billing flow carries.
        UserAdapter.getInstance().loginSuccessed(activity, "u1", "Ann", "t");
        PayAdapter.getInstance().pay(activity, "o1", null, order("gem60"), new GameRoleInfo());
        shadowOf(Looper.getMainLooper()).idle();
        // The flow is recorded as goods id, user id and cp order id; no paid line appears because
        // no purchase completes.
        assertTrue(BillingClient.launchedFlows.contains("gem60 u1 cp-gem60"));
        assertFalse(game.events.toString().contains("paid"));
    }

    @Test
    public void payRefusedWithoutBillingOrOrder() {
        // Initializing again and running only one queued task leaves pay facing a billing
        // connection that reports disconnected, so it shows that toast and launches no flow for
        // gem61.
        SdkAdapter.getInstance().init(activity);
        shadowOf(Looper.getMainLooper()).runOneTask();
        PayAdapter.getInstance().pay(activity, "o2", null, order("gem61"), new GameRoleInfo());
        assertEquals("Billing Service Disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingClient.launchedFlows.toString().contains("gem61"));

        // A null order fails through the pay notifier with a message the assertion matches.
        PayAdapter.getInstance().pay(activity, "o3", null, null, new GameRoleInfo());
        assertTrue(game.events.toString().contains("没有订单信息"));
    }

    @Test
    public void logoutExitAndExtendFunctions() throws Exception {
        UserAdapter.getInstance().loginSuccessed(activity, "u2", "Bo", "t");
        UserAdapter.getInstance().logout(activity);
        assertTrue(game.has("logout"));
        assertNull(UserAdapter.getInstance().getUserInfo(activity));

        SdkAdapter.getInstance().exit(activity);
        // The negative button cancels the exit, so no exit line is recorded; the positive button
        // below confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.has("exit"));
        SdkAdapter.getInstance().exit(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.has("exit"));

        UserAdapter.getInstance().loginSuccessed(activity, "u3", "Cy", "t");
        // status and birthday are static fields set directly; status 1 with a birthday in 2000
        // gives an age of at least 24 and realName true.
        UserAdapter.status = 1;
        UserAdapter.birthday = "2000-01-02";
        final JSONObject[] verify = new JSONObject[1];
        // Function 105 answers through the callback with a JSON object, which Answer stores into
        // verify[0].
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, new Answer(verify));
        assertEquals("u3", verify[0].getString("uid"));
        assertTrue(verify[0].getInt("age") >= 24);
        assertTrue(verify[0].getBoolean("realName"));
        // The verification also sets the current user's real-name field to the string true.
        assertEquals("true", UserAdapter.getInstance().getUserInfo(activity).getRealName());

        // Function 9000000 forwards a JSON event to the named analytics service: the firebase
        // login with id u3 is recorded as login id=u3, and the facebook pay as a purchase with
        // amount and currency.
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 9000000, null,
                "firebase", "{\"act\":\"login\",\"id\":\"u3\"}");
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 9000000, null,
                "facebook", "{\"act\":\"pay\",\"amount\":\"4.99\",\"currency\":\"USD\"}");
        assertTrue(FirebaseAnalytics.events.contains("login id=u3"));
        assertTrue(AppEventsLogger.events.contains("purchase 4.99 USD"));

        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r9");
        role.setServerID("s2");
        // Setting the role through UserAdapter also updates CheckGameRoleInfo.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
        assertEquals("r9", CheckGameRoleInfo.getGameRoleID());
        assertEquals("s2", CheckGameRoleInfo.getServerID());
    }

    @Test
    public void verifyInfoAgeRules() throws Exception {
        UserAdapter.getInstance().loginSuccessed(activity, "u4", "Di", "t");
        final JSONObject[] verify = new JSONObject[1];
        // With an unparseable birthday, the age comes from status alone: 3 gives 17, 1 gives 20,
        // and 0 gives -1 with realName false.
        UserAdapter.status = 3;
        UserAdapter.birthday = "not a date";
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, new Answer(verify));
        assertEquals(17, verify[0].getInt("age"));
        UserAdapter.status = 1;
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, new Answer(verify));
        assertEquals(20, verify[0].getInt("age"));
        UserAdapter.status = 0;
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, new Answer(verify));
        assertEquals(-1, verify[0].getInt("age"));
        assertFalse(verify[0].getBoolean("realName"));
        // A birthday one day short of eighteen years ago still counts as 17, so the age only rises
        // on the birthday itself.
        String dayBefore18 = LocalDate.now().minusYears(18).plusDays(1).toString();
        assertEquals(17, ExtendAdapter.getInstance().getAgeFromBirthTime(dayBefore18));
    }

    @Test
    public void roleInfoKeepsLastGoodIdAndServer() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setServerID("s1");
        role.setServerName("North");
        CheckGameRoleInfo.setGameRoleInfo(role);
        // The getters are read after the full role and before the empty one. Afterwards, id,
        // server and name still give the earlier values, while level and party name fall back to 0
        // and an empty string.
        CheckGameRoleInfo.getGameRoleID();
        CheckGameRoleInfo.getServerID();
        CheckGameRoleInfo.getServerName();
        CheckGameRoleInfo.setGameRoleInfo(new GameRoleInfo());
        assertEquals("r1", CheckGameRoleInfo.getGameRoleID());
        assertEquals("s1", CheckGameRoleInfo.getServerID());
        assertEquals("North", CheckGameRoleInfo.getServerName());
        assertEquals("0", CheckGameRoleInfo.getGameRoleLevel());
        assertEquals("", CheckGameRoleInfo.getPartyName());
    }

    /**
     * Stores the first success argument, cast to JSONObject, into the given one-element array; a
     * failure leaves the array unchanged.
     */
    private static class Answer implements BaseCallBack {
        private final JSONObject[] into;

        Answer(JSONObject[] into) {
            this.into = into;
        }

        public void onSuccess(Object... args) {
            into[0] = (JSONObject) args[0];
        }

        public void onFailed(Object... args) {
        }
    }
}
