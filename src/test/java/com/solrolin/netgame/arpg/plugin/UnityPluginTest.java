/*
 * Plays the game's SDK calls through UnityPlugin on an app started by GameLauncher, checking the
 * result codes that reach the game as GameEnter.OnReciveSDKData messages. Results are read from
 * UnityPlayer.messages: codes() lists every SDK code in order, while last() and got() look at the
 * newest message. Scripted steps such as typing, clicking and SDK calls go through the launcher,
 * and pumpUntil waits for an expected result. Some tests add an extension adapter to the static
 * adapter list of NorvofenExt or set a config property, and undo it in tearDown or a finally block
 * so static state does not reach other tests.
 */
package com.solrolin.netgame.arpg.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.platform.ext.AdapterExt;
import com.norvofen.union.platform.ext.NorvofenExt;
import com.norvofen.union.util.PropertyUtil;
import com.solrolin.netgame.arpg.GameLauncher;
import com.solrolin.netgame.arpg.thirdparty.netsdk.PayLoadActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.ext.NorvofenManager;
import com.unity3d.player.ext.UnityMessageQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The game's SDK calls through UnityPlugin's static methods, on the started app, as the game's scripts make them. */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    /**
     * Drives the started app from text commands such as "type", "click" and the SDK call names.
     */
    private final GameLauncher launcher = new GameLauncher();
    /**
     * Collects each map an extension adapter receives through setCommon, in call order.
     */
    private final List<Map<String, String>> common = new ArrayList<>();
    private List<AdapterExt> adapters;
    private AdapterExt adapter;

    @Before
    public void setUp() {
        GameLauncher.freshProcess();
    }

    @After
    public void tearDown() {
        // adapters is a static list, so the test adapter is taken out again; otherwise later tests
        // would still route extensions through it.
        if (adapters != null) adapters.remove(adapter);
    }

    /** The codes of the SDK results the game received, in order. */
    private static List<Integer> codes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (String m : UnityPlayer.messages) {
            // 26 is the length of "GameEnter.OnReciveSDKData " including the space; the rest is
            // the JSON payload.
            if (m.startsWith("GameEnter.OnReciveSDKData ")) codes.add(new JSONObject(m.substring(26)).getInt("code"));
        }
        return codes;
    }

    private static JSONObject last() throws Exception {
        String m = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // Parses everything after the first space as JSON; it throws when the newest message is
        // not JSON, which got() turns into false.
        return new JSONObject(m.substring(m.indexOf(' ') + 1));
    }

    /** Whether the last SDK result the game got has this code. */
    private static boolean got(int code) {
        try {
            return last().getInt("code") == code;
        } catch (Exception e) {
            return false;
        }
    }

    private void login(String user) throws Exception {
        launcher.play("type " + user);
        launcher.play("click 登陆");
        // Either 110 or 111 ends the wait, so a login that yields 111 stops the pump instead of
        // waiting on.
        launcher.pumpUntil(() -> got(110) || got(111));
    }

    /** An extension adapter, as the config's extAdapter hands one in: it answers the code it is given. */
    private void addExtensionAdapter() {
        adapters = ReflectionHelpers.getStaticField(NorvofenExt.class, "adapters");
        adapters.add(adapter = new AdapterExt() {
            @Override
            public void extension(String type, String msg, DefaultCallback callback) {
                // Answers with the message parsed as the result code and the type as info, so a
                // call with msg "12" carries data {"n":12}.
                callback.onCallback(Integer.parseInt(msg), type, "{\"n\":" + msg + "}");
            }

            @Override
            public void setCommon(Map<String, String> msg) {
                common.add(msg);
            }
        });
    }

    @Test
    public void sdkInitStartsTheSdkOnTheActivityThatInit2Kept() throws Exception {
        // The activity given to init is the one the test expects sdkInit to use.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NorvofenManager.getInstance().init(activity, false);
        UnityPlugin.sdkInit();
        // sdkInit's result waits in the queue and reaches the game as 100 only when
        // dispatchMessage runs.
        assertTrue(codes().isEmpty());
        UnityPlugin.dispatchMessage();
        assertEquals("[100]", codes().toString());
    }

    @Test
    public void loginLogoutAndSwitchAccountReachTheGame() throws Exception {
        launcher.launch();
        launcher.play("sdkLogin");
        login("admin3");
        assertEquals(110, last().getInt("code"));
        // The login data ends with the user name after fields joined by double underscores.
        assertTrue(last().getString("data").endsWith("__24__3__1999-01-01 00:00:01__-1__admin3"));
        launcher.play("sdkLogout");
        assertEquals(150, last().getInt("code"));
        launcher.play("sdkChagneAccount");
        login("admin4");
        // Init 100, login 110, logout 150, then 110 again for the second account.
        assertEquals("[100, 110, 150, 110]", codes().toString());
        assertTrue(last().getString("data").endsWith("admin4"));
    }

    @Test
    public void withTheLoginCacheALoginThatCameUnaskedIsReplayedWithoutTheSdk() throws Exception {
        // Loads the config so the static Properties exist before the flag is set; the finally
        // block removes the flag because those Properties outlive this test.
        PropertyUtil.getConfig(RuntimeEnvironment.getApplication(), "", "");
        Properties config = ReflectionHelpers.getStaticField(PropertyUtil.class, "mConfigTxt");
        config.setProperty("use_sdklogin_cache", "true");
        try {
            launcher.launch();
            launcher.play("sdkChagneAccount");
            login("admin5");
            ShadowLog.clear();
            launcher.play("sdkLogin");
            // With the cache on, a login that arrived unasked through the account switch answers
            // sdkLogin from the cache: no Norvofen log and a second 110.
            assertTrue(ShadowLog.getLogsForTag("Norvofen").isEmpty());
            assertEquals("[100, 110, 110]", codes().toString());
            assertTrue(last().getString("data").endsWith("admin5"));
            launcher.play("sdkLogin");
            // The cached login is used once; the next sdkLogin logs a call to the SDK.
            assertEquals(1, ShadowLog.getLogsForTag("Norvofen").size());
        } finally {
            config.remove("use_sdklogin_cache");
        }
    }

    @Test
    public void sdkChargeGoesThroughTheLoadingScreenToTheAmountDialog() throws Exception {
        launcher.launch();
        launcher.play("sdkLogin");
        login("admin6");
        launcher.play("sdkCharge '{\"payId\":\"gem60\",\"productName\":\"60 gems\",\"price\":\"600\",\"roleId\":\"r1\"}'");
        // sdkCharge first opens the pay loading activity, whose first dialog gives way to the
        // confirm dialog; paying answers 140 and cancelling 142.
        assertTrue(launcher.top() instanceof PayLoadActivity);
        assertEquals("充值", String.valueOf(Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        launcher.pumpUntil(() -> "确认支付：".equals(String.valueOf(Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        launcher.play("click 支付");
        assertEquals(140, last().getInt("code"));
        launcher.play("sdkCharge '{\"payId\":\"gem60\",\"price\":\"600\"}'");
        launcher.pumpUntil(() -> "确认支付：".equals(String.valueOf(Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        launcher.play("click 取消");
        assertEquals(142, last().getInt("code"));
    }

    @Test
    public void aLoadingScreenMadeAgainAsksForThePayOnceAndLeavesNothingOfTheOldOneBehind() throws Exception {
        launcher.launch();
        // The pay parameters are set statically before the screen is built.
        PayLoadActivity.setPayParam("{\"payId\":\"gem60\",\"price\":\"600\"}");
        ActivityController<PayLoadActivity> screen = Robolectric.buildActivity(PayLoadActivity.class).setup();
        PayLoadActivity first = screen.get();
        ShadowLog.clear();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // rotated after the pay was asked for; the old screen is then collected
        screen.recreate();
        first.handler.activityRef.clear();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        // Across the recreate and eleven seconds of looper time, pay() is logged exactly once and
        // the new screen finishes; the old screen's cleared reference must not bring a second pay.
        assertEquals(1, ShadowLog.getLogsForTag("Norvofen").stream().filter(l -> l.msg.equals(">> pay()")).count());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void sdkQuitOffersTheChoicesAndTheExitDialog() throws Exception {
        launcher.launch();
        Activity game = UnityPlayer.currentActivity;
        launcher.play("sdkQuit");
        // The custom exit choice answers 133 and cancelling keeps the game running; the success
        // choice answers 130 and finishes the game activity.
        launcher.play("click 自定义退出");
        assertEquals(133, last().getInt("code"));
        launcher.play("click 取消");
        assertFalse(game.isFinishing());
        launcher.play("sdkQuit");
        launcher.play("click 退出成功");
        assertEquals(130, last().getInt("code"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleInfoAndConfigReachTheSdk() throws Exception {
        launcher.launch();
        addExtensionAdapter();
        // Each role call passes one map to setCommon, even for input that is not JSON.
        UnityPlugin.sdkCreateRole("{\"serverId\":\"3\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"foo\":\"x\"}");
        UnityPlugin.sdkSubmitData("{\"roleId\":\"r1\",\"roleLevel\":\"9\",\"partyName\":\"Guild\"}");
        UnityPlugin.sdkUpgradeRoleinfo("not json");
        assertEquals(3, common.size());
        Map<String, String> role = common.get(0);
        // LtAppId comes from the app config, serverId becomes LtInstantId, unknown keys like foo
        // pass through, and a missing party name defaults to the placeholder checked here.
        assertEquals("1001", role.get("LtAppId"));
        assertEquals("3", role.get("LtInstantId"));
        assertEquals("Hero", role.get("RoleName"));
        assertEquals("x", role.get("foo"));
        assertEquals("无", role.get("RolePartyName"));
        assertEquals("Guild", common.get(1).get("RolePartyName"));
        // The malformed input still sends a map, with only two entries.
        assertEquals(2, common.get(2).size());
        // sdkAppendConfig writes into the manager's config, so getChannelId returns the new value.
        UnityPlugin.sdkAppendConfig("channelId", "77");
        assertEquals("77", NorvofenManager.getInstance().getChannelId());
    }

    @Test
    public void extensionResultsWaitForDispatchAndGoOutInOrderOnce() throws Exception {
        launcher.launch();
        addExtensionAdapter();
        int before = UnityPlayer.messages.size();
        // Each extension result is queued; none reaches the game until dispatchMessage.
        for (String code : new String[] {"10", "11", "12", "13"}) UnityPlugin.runSDKExtension("ad", code);
        assertEquals(before, UnityPlayer.messages.size());
        UnityPlugin.dispatchMessage();
        UnityPlugin.dispatchMessage();
        // After two dispatches the game has the launch's 100 followed by 160, 161 and 162, the
        // last carrying the data of the call with msg 12.
        assertEquals("[100, 160, 161, 162]", codes().toString());
        assertEquals("{\"n\":12}", last().getString("data"));
    }

    @Test
    public void theQueueJoinsParametersKeepsOnlyCompleteMessagesAndHoldsLoginWhileAResultWaits() throws Exception {
        launcher.launch();
        UnityMessageQueue queue = UnityMessageQueue.getInstance();
        // Parameters are joined with |, a null one kept as the text null; with no parameters an
        // empty argument follows the space, and a null object drops the message.
        queue.enqueue("Obj", "Many", "a", "b", null);
        queue.enqueue("Obj", "None");
        queue.enqueue(null, "Lost", "x");
        // A queued SDK result marks a callback as pending, and sdkLogin then does nothing, leaving
        // no Norvofen log.
        queue.notifyGameEnter("OnReciveSDKData", "{\"code\":1}");
        assertTrue(queue.hasPendingSdkCallback());
        ShadowLog.clear();
        UnityPlugin.sdkLogin();
        assertTrue(ShadowLog.getLogsForTag("Norvofen").isEmpty());
        UnityPlugin.dispatchMessage();
        List<String> sent = UnityPlayer.messages.subList(UnityPlayer.messages.size() - 3, UnityPlayer.messages.size());
        assertEquals("[Obj.Many a|b|null, Obj.None , GameEnter.OnReciveSDKData {\"code\":1}]", sent.toString());
        // A null data argument reaches the game as {}.
        NorvofenManager.getInstance().sendCallback(160, "ok", null);
        UnityPlugin.dispatchMessage();
        assertEquals("{}", last().getString("data"));
    }
}
