/*
 * Runs the game's start-up through GameLauncher, one scenario per test: the full launch to the
 * splash and player, a delayed SDK start, the splash timeout, a privacy agreement before
 * permissions, a denied permission recovered through the settings, and lifecycle and key
 * forwarding. setUp clears process-wide statics before each test. tearDown removes the config keys
 * the tests set, because PropertyUtil keeps the parsed config in a static field that every test
 * shares.
 */
package com.solrolin.netgame.arpg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.norvofen.union.util.PropertyUtil;
import com.solrolin.netgame.arpg.GameLauncher;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The start of the game: launcher activity → GameActivity → permissions → SDK → player, as the launcher runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * JUnit builds a new test instance, and so a new launcher, for each test.
     */
    private final GameLauncher launcher = new GameLauncher();

    @Before
    public void setUp() {
        // Without this, statics from the previous test's launch would leak into this one.
        GameLauncher.freshProcess();
    }

    @After
    public void tearDown() {
        // The keys are removed from the shared Properties object, so later tests see the app's own
        // config.
        config().remove("checkPrivacy");
        config().remove("initNorvofenDelay");
        config().remove("norvofen_debug");
    }

    /** The app's config.txt as PropertyUtil holds it. */
    private static Properties config() {
        // Called to load the config into the static field; the static field is then read by
        // reflection so tests can change it before launch.
        PropertyUtil.getConfig(RuntimeEnvironment.getApplication(), "", "");
        return ReflectionHelpers.getStaticField(PropertyUtil.class, "mConfigTxt");
    }

    private GameActivity game() {
        // Null until the game activity has set UnityPlayer.currentActivity.
        return (GameActivity) UnityPlayer.currentActivity;
    }

    @Test
    public void launchRunsThroughPermissionsAndSdkToTheGameWhichHidesTheSplashAfterTheLogos() throws Exception {
        launcher.launch();
        assertTrue(launcher.top() instanceof GameActivity);
        assertNotNull(GameApplication.instance);
        // The SDK init result reached the game as a message with code 100.
        assertTrue(UnityPlayer.messages.contains("GameEnter.OnReciveSDKData {\"code\":100,\"info\":\"初始化成功\",\"data\":\"{}\"}"));
        // the first logo shows for its 1000 ms, then the second; the game's hide waits for both
        launcher.pumpUntil(() -> game().splashView.getDrawable() != null);
        assertNotNull(game().splashView.getDrawable());
        assertFalse(game().logoFinished);
        // Goes through GameLauncher.call, which finds hideSplash on the current activity.
        launcher.play("hideSplash");
        assertNotNull(game().splashView);
        // The hide waits for the logos, so the splash goes only after more time passes.
        launcher.pump(2000);
        assertTrue(game().logoFinished);
        assertNull(game().splashView);
        // loadIp ends with a UTDid message as the newest one in the queue.
        launcher.play("loadIp");
        launcher.pumpUntil(() -> UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith("GameEnter.OnUTDid {"));
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith("GameEnter.OnUTDid {"));
    }

    @Test
    public void aDelayedSdkStartStillTakesTheDebugFlag() throws Exception {
        // A 300 ms delay before the SDK starts, with the debug flag set, must still let the login
        // succeed.
        config().setProperty("initNorvofenDelay", "300");
        config().setProperty("norvofen_debug", "true");
        launcher.launch();
        launcher.pump(500);
        launcher.play("sdkLogin");
        launcher.play("type admin2");
        launcher.play("click 登陆");
        assertTrue(ShadowToast.showedToast("用户 「admin2」, 登录成功"));
    }

    @Test
    public void theSplashGoesAfter15SecondsWhenTheGameNeverHidesIt() throws Exception {
        launcher.launch();
        // Looper time is advanced directly: at 14 s the splash is still shown, and 1 s more
        // reaches the 15 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000));
        assertNotNull(game().splashView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(game().splashView);
    }

    @Test
    public void withCheckPrivacyThePermissionStepWaitsForTheAgreement() throws Exception {
        config().setProperty("checkPrivacy", "1");
        launcher.launch();
        assertNull(game());
        // With checkPrivacy set, no permission is requested before the agreement is clicked.
        assertTrue(shadowOf(launcher.top()).getLastRequestedPermission() == null);
        launcher.play("click Agree");
        launcher.pumpUntil(() -> game() != null && game().unityPlayer != null);
        assertTrue(game() != null && game().unityPlayer != null);
    }

    @Test
    public void aDeniedNecessaryPermissionGoesThroughTheSettingsUntilGranted() throws Exception {
        // an app built for API 28 needs storage at start
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 28;
        // Set before launch, so the very first prompt is denied.
        launcher.play("permissions deny");
        launcher.launch();
        GameActivity activity = (GameActivity) launcher.top();
        assertNull(activity.unityPlayer);
        launcher.play("click Cancel");
        launcher.pump(600);
        assertNull(activity.unityPlayer);
        // asked again: now the user opens the settings, allows storage there and comes back
        launcher.play("click Settings");
        // The direct grant stands for the user allowing storage in the settings; back then returns
        // to the app, which is expected to create the player.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        launcher.play("back");
        assertNotNull(activity.unityPlayer);
    }

    @Test
    public void lifecycleAndInputReachTheSdkAndThePlayerKeysOnlyAfterTheSplash() throws Exception {
        launcher.launch();
        GameActivity activity = game();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Before the splash goes, the key is not taken; after the 15 s timeout it is, and after
        // onPause it is not taken again.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        // Clearing here drops the start-up entries, so only the calls below are compared.
        ShadowLog.clear();
        activity.onPause();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        activity.onResume();
        activity.onNewIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onBackPressed();
        assertEquals("[>> pause(), >> resume(), >> newIntent(), >> activityResult(), >> onBackPressed()]", logs());
        // onBackPressed led the activity to finish, and follow() then paused, stopped and
        // destroyed it, which the SDK also logs.
        launcher.pump(100);
        assertTrue(logs().startsWith("[>> pause(), >> resume(), >> newIntent(), >> activityResult(), >> onBackPressed(), >> pause(), >> stop(), >> destroy()"));
    }

    private static String logs() {
        List<String> calls = new ArrayList<>();
        // Collects the messages logged under the SDK's tag, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Norvofen")) calls.add(item.msg);
        return calls.toString();
    }
}
