/*
 * Robolectric tests of the privacy consent flow in PrivacyDialog.checkPrivacy and
 * PrivacyFetchTask. Every answer goes to one shared callback that appends "agree" or "refuse" to a
 * list, so each test can assert the list's toString, which keeps both order and count. setUp sets
 * showPrivacy to "1" before it builds the activity, so by default checkPrivacy does not agree at
 * once.
 */
package com.branefen.ext;

import static com.quavenor.ChannelRecorder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavenor.utility.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * Synchronized so the callback can add from another thread while the test reads the list.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    private final PrivacyDialog.PrivacyCallback callback = new PrivacyDialog.PrivacyCallback() {
        public void onAgree() {
            answers.add("agree");
        }

        public void onRefuse() {
            answers.add("refuse");
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.StubServer.start();
        AppConfig.getInstance().setConfigValue("showPrivacy", "1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdk.getInstance();
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void serverPageIsShownAndRefuseIsReported() {
        PrivacyDialog.checkPrivacy(false, activity, callback);
        // The dialog appears only after the fetch, so the test polls until the latest dialog is a
        // PrivacyDialog instead of idling once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) dialog.findViewById(id("joysdk_userprivacy_id"));
        assertEquals("http://privacy.channel.example/privacy/page?gameId=1001&channelId=24",
                shadowOf(page).getLastLoadedUrl());
        RelativeLayout root = (RelativeLayout) dialog.findViewById(id("joysdk_userprivacy_root"));
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) root.getLayoutParams();
        // The root's left margin is 50 dp converted with the same dpToPx, so the check holds at
        // any screen density.
        assertEquals(PrivacyDialog.dpToPx(activity, 50), margins.leftMargin);
        assertTrue(answers.isEmpty());
        dialog.findViewById(id("joysdk_userprivacy_refuse")).performClick();
        assertEquals("[refuse]", answers.toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void mainlandOrShowPrivacyZeroAgreesAtOnce() {
        // Mainland true agrees even though showPrivacy is "1"; after showPrivacy becomes "0" a
        // non-mainland call agrees too, giving two agrees.
        PrivacyDialog.checkPrivacy(true, activity, callback);
        AppConfig.getInstance().setConfigValue("showPrivacy", "0");
        PrivacyDialog.checkPrivacy(false, activity, callback);
        assertEquals("[agree, agree]", answers.toString());
    }

    @Test
    public void answerWithoutUrlAgrees() {
        // run() is called directly on the test thread, once with an empty gameId and once with a
        // path that is not the privacy query; idling the main looper then runs anything the tasks
        // posted, before the asserts.
        new PrivacyFetchTask("http://privacy.channel.example/privacy?method=game.info&gameId=&channelId=24",
                activity, callback).run();
        new PrivacyFetchTask("http://privacy.channel.example/nothing", activity, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[agree, agree]", answers.toString());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PrivacyDialog));
    }

    @Test
    public void missingChaProRefuses() {
        // getAssets returns a new AssetManager with no asset paths, so nothing can be read from
        // assets; the refuse is already recorded when checkPrivacy returns, with no wait.
        Activity noAssets = new Activity() {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        };
        PrivacyDialog.checkPrivacy(false, noAssets, callback);
        assertEquals("[refuse]", answers.toString());
    }
}
