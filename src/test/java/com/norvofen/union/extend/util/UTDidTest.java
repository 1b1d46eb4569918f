/*
 * Checks the device identifiers UTDid gathers in a Robolectric process: the persisted uuid,
 * Android id, IMEI, MAC address, user agents, and the asynchronously fetched IP and OAID. UTDid
 * holds its values in static fields, so each test calls restart() to wipe them and initialize
 * again. The asynchronous lookups report back through the init callback as JSON strings, which the
 * test collects in events and polls with awaitEvent().
 */
package com.norvofen.union.extend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.ext.DeviceRecords;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Device ids: uuid, android id, mac, imei, user agents, ip and oaid lookups. */
@RunWith(RobolectricTestRunner.class)
public class UTDidTest {
    private Application app;
    /**
     * Filled from the callback thread and read by the test thread, hence a thread-safe list.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    /** The state a new process starts with. */
    private void restart() {
        UTDid.initialized = false;
        UTDid.uuid = "0000000000000000000000";
        UTDid.imei = UTDid.macAddress = UTDid.androidId = UTDid.oaid = null;
        UTDid.userAgent = UTDid.httpAgent = UTDid.ip = null;
        // Clearing the cached record makes the next read go back to storage, as a new process
        // would.
        DeviceRecords.cachedRecord = null;
        // Each callback payload must parse as JSON; if it does not, the AssertionError carries the
        // raw text.
        UTDid.init(app, false, data -> {
            try {
                events.add(new JSONObject(data));
            } catch (Exception e) {
                throw new AssertionError(data, e);
            }
        });
    }

    private JSONObject awaitEvent() throws InterruptedException {
        // Polls for up to 500 × 20 ms, about ten seconds, and returns only the first event.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse("no event", events.isEmpty());
        return events.get(0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void uuidIsKeptAcrossRestarts() {
        restart();
        String uuid = UTDid.getUuid();
        assertFalse(UTDid.isInvalidUuid(uuid));
        // The second restart clears the static uuid, so the equal value must come from storage.
        restart();
        assertEquals(uuid, UTDid.getUuid());
    }

    @Test
    public void quickSdkUuidInPreferencesWinsAndTheDeviceRecordGivesAStableId() {
        // commit rather than apply writes synchronously, so the value is stored before restart
        // reads it.
        app.getSharedPreferences("UTSystemConfigForJoyGame", Context.MODE_PRIVATE).edit().putString("qk_uuid", "qk_4711").commit();
        restart();
        assertEquals("qk_4711", UTDid.getUuid());
        String fromRecord = UTDid.readUuidFromDeviceRecord(app);
        assertFalse(UTDid.isInvalidUuid(fromRecord));
        // Dropping the cache and reading again must give the same id, so the record itself holds
        // it, not only memory.
        DeviceRecords.cachedRecord = null;
        assertEquals(fromRecord, UTDid.readUuidFromDeviceRecord(app));
    }

    @Test
    public void deviceIdsAndUserAgents() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        restart();
        assertEquals("a1b2c3d4e5f60718", UTDid.getAndroidId());
        assertEquals("356938035643809", UTDid.getImei());
        assertNotNull(UTDid.getMacAddress());
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", UTDid.getHttpAgent());
        assertNotNull(UTDid.getUserAgent());
    }

    @Test
    public void fetchIpGivesTheCallersAddress() throws Exception {
        server.StubServer.start();
        restart();
        // Before any fetch, the IP getter reports the literal nil.
        assertEquals("nil", UTDid.getIpOrNil());
        UTDid.fetchIp();
        JSONObject event = awaitEvent();
        assertEquals("ip", event.getString("what"));
        assertEquals("127.0.0.1", event.getString("ip"));
        assertEquals("127.0.0.1", UTDid.getIpOrNil());
    }

    @Test
    public void fetchOaidWithoutTheLibraryReportsUnsupported() throws Exception {
        restart();
        // OAID also reads nil before a fetch, but reads an empty string after a fetch that found
        // no support.
        assertEquals("nil", UTDid.getOaid());
        UTDid.fetchOaid();
        JSONObject event = awaitEvent();
        assertEquals("oaid", event.getString("what"));
        assertFalse(event.getBoolean("support"));
        assertEquals("", UTDid.getOaid());
    }
}
