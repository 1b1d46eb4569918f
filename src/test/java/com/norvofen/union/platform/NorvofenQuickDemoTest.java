package com.norvofen.union.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.norvofen.union.Norvofen;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.platform.ext.AdapterExt;
import com.norvofen.union.platform.ext.NorvofenExt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NorvofenQuickDemoTest {

    @After
    public void tearDown() {
        Norvofen.getInstance().destroy();
        ReflectionHelpers.setStaticField(NorvofenExt.class, "adapters", null);
    }

    private static void await(List<?> list, int n) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("only " + list, list.size() >= n);
    }

    @Test
    public void theFourButtons() throws Exception {
        server.StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new CopyOnWriteArrayList<>();
        // the platform and the extension adapter record what reaches them
        ReflectionHelpers.setField(Norvofen.getInstance(), "mAdapter", new NorvofenDemo() {
            @Override
            protected void extension(String action, String data, DefaultCallback callback) {
                calls.add(action + " " + data);
            }
        });
        List<AdapterExt> adapters = new ArrayList<>();
        adapters.add(new AdapterExt() {
            @Override
            public void extension(String type, String msg, DefaultCallback callback) {
                calls.add(type + " " + msg);
            }
        });
        ReflectionHelpers.setStaticField(NorvofenExt.class, "adapters", adapters);

        LinearLayout parent = new LinearLayout(activity);
        NorvofenQuickDemo.addButton(parent, null);
        assertEquals(4, parent.getChildCount());

        parent.getChildAt(0).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", 0);
        for (int i = 0; i < 500 && prefs.getString("visitorJoyPwd", null) == null; i++) {
            Thread.sleep(20);
        }
        String joyId = prefs.getString("visitorJoyId", null);
        assertNotNull(joyId);
        assertNotNull(prefs.getString("visitorJoyName", null));

        parent.getChildAt(1).performClick();
        await(calls, 1);
        assertTrue(calls.get(0), calls.get(0).startsWith("ACCOUNT_BIND "));
        JSONObject bind = new JSONObject(calls.get(0).substring("ACCOUNT_BIND ".length()));
        assertEquals(joyId, bind.getString("joyId"));
        assertTrue(bind.getString("joyToken").length() > 0);

        parent.getChildAt(2).performClick();
        parent.getChildAt(3).performClick();
        assertEquals(3, new JSONObject(calls.get(1).substring("SHOW_AD ".length())).getInt("adType"));
        assertEquals(2, new JSONObject(calls.get(2).substring("SHOW_AD ".length())).getInt("adType"));
    }
}
