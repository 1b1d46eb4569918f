/*
 * Drives the four buttons NorvofenQuickDemo adds to a layout and checks what each one causes: a
 * guest login stored in preferences, an account bind logged by the platform adapter, and two ad
 * requests passed to the extension adapters. The SDK is initialized against the local server, and
 * a recording AdapterExt is put into NorvofenExt's static adapters field. tearDown destroys the
 * SDK and clears that field, so no state leaks into later tests.
 */
package com.norvofen.union.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NorvofenQuickDemoTest {

    @After
    public void tearDown() {
        Norvofen.getInstance().destroy();
        // adapters is static and is replaced by the test, so it is reset to null after each run.
        ReflectionHelpers.setStaticField(NorvofenExt.class, "adapters", null);
    }

    @Test
    public void theFourButtons() throws Exception {
        server.StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Norvofen.getInstance().init(activity, result -> { }, true, true);
        final List<String> calls = new CopyOnWriteArrayList<>();
        // the configured extension adapter (AdapterExtNull) does nothing: this one records what reaches it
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
        // Four children, clicked below in order: login, bind, then two ad buttons.
        assertEquals(4, parent.getChildCount());

        parent.getChildAt(0).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        // Login finishes off the main thread; the loop waits up to about ten seconds for the
        // stored password as the sign that it is done.
        for (int i = 0; i < 500 && prefs.getString("visitorJoyPwd", null) == null; i++) {
            Thread.sleep(20);
        }
        String joyId = prefs.getString("visitorJoyId", null);
        assertNotNull(joyId);
        assertNotNull(prefs.getString("visitorJoyName", null));

        // the bind reaches the demo platform's extension, which logs it; the URL it asks for carries no password
        String prefix = "执行拓展接口：ACCOUNT_BIND|";
        List<String> logged = new CopyOnWriteArrayList<>();
        final List<String> urls = new CopyOnWriteArrayList<>();
        // URLConnection consults the default ResponseCache on each request. This cache records
        // every URL asked for and returns null, so the real request still goes out.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                urls.add(uri.toString());
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        try {
            parent.getChildAt(1).performClick();
            for (int i = 0; i < 500 && logged.isEmpty(); i++) {
                Thread.sleep(20);
                // ShadowLog keeps every log call, and each pass rescans the adapter's tag for the
                // bind line.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NorvofenAdapter")) {
                    if (item.msg.startsWith(prefix)) {
                        logged.add(item.msg);
                    }
                }
            }
        } finally {
            // Restored in finally so the process-wide cache is removed even when the wait fails.
            ResponseCache.setDefault(null);
        }
        assertEquals(1, logged.size());
        // The first request is the login call, whose URL carries no query string.
        assertEquals("http://api.platform.example/user/login", urls.get(0));
        // The logged line is the prefix followed by the JSON bind payload.
        JSONObject bind = new JSONObject(logged.get(0).substring(prefix.length()));
        assertEquals(joyId, bind.getString("joyId"));
        assertTrue(bind.getString("joyToken").length() > 0);

        parent.getChildAt(2).performClick();
        parent.getChildAt(3).performClick();
        // The third and fourth buttons send SHOW_AD to the recording adapter, with adType 3 and
        // then 2.
        assertEquals(3, new JSONObject(calls.get(0).substring("SHOW_AD ".length())).getInt("adType"));
        assertEquals(2, new JSONObject(calls.get(1).substring("SHOW_AD ".length())).getInt("adType"));
    }
}
