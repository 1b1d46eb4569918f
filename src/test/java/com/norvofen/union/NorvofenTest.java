/*
 * Robolectric tests that drive the Norvofen singleton through init, login, logout, account switch,
 * pay, quit and extension, and read each reported result as JSON. The listener appends every
 * result string to results, and await(n) idles the main looper until the n-th one arrives. setUp's
 * init result comes first, so later waits count from 2. Dialogs are found by title and their text
 * field by a depth-first search; buttons are pressed with click, which idles afterwards. tearDown
 * calls destroy after each test, pairing with setUp's init on the shared singleton.
 */
package com.norvofen.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.platform.NorvofenDemo;
import com.norvofen.union.platform.ext.NorvofenExt;
import com.norvofen.union.util.PropertyUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's calls through Norvofen.getInstance(), joined as NorvofenManager joins them, against the user center stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NorvofenTest {
    private Activity activity;
    /**
     * Copy-on-write so the listener can add from any thread while await reads the size;
     * results.get(n - 1) is the n-th result.
     */
    private final List<JSONObject> results = new CopyOnWriteArrayList<>();
    /**
     * Each result string must be JSON; text that is not fails the test with an AssertionError that
     * carries the raw string.
     */
    private final NorvofenListener listener = result -> {
        try {
            results.add(new JSONObject(result));
        } catch (Exception e) {
            throw new AssertionError(result, e);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Norvofen.getInstance().init(activity, listener, true, true);
    }

    @After
    public void tearDown() {
        Norvofen.getInstance().destroy();
    }

    /** Idles the main looper until the n-th result arrives (10 s at most). */
    private JSONObject await(int n) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep give about 10 s; each idle runs what was posted to
        // the main looper, and the sleep lets time pass between rounds.
        for (int i = 0; i < 500 && results.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no result " + n + " in " + results, results.size() >= n);
        return results.get(n - 1);
    }

    /** Idles the main looper until a dialog with this title is the latest one. */
    private AlertDialog awaitDialog(String title) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // isShowing skips an earlier, dismissed dialog with the same title, as when the login
            // dialog opens a second time; String.valueOf turns a null title into "null", which
            // never matches.
            if (dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the press lets handlers the button posted run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the name into the demo's login dialog and presses 登陆. */
    private JSONObject login(String name) throws Exception {
        // n is taken before login() so await waits for this login's result and not an earlier one;
        // right after init, for example, n is 2.
        int n = results.size() + 1;
        Norvofen.getInstance().login();
        AlertDialog dialog = awaitDialog("用户登录：");
        editText(dialog.getWindow().getDecorView()).setText(name);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        return await(n);
    }

    private AlertDialog payDialog(String amount) throws Exception {
        Map<String, String> common = new HashMap<>();
        common.put("LtAppId", "1001");
        common.put("LtInstantId", "3");
        // App id and instant id are set before pay; the amount dialog's text field comes prefilled
        // with MoneyAmount.
        Norvofen.getInstance().setCommon(common);
        Map<String, String> order = new HashMap<>();
        order.put("ProductName", "60 gems");
        order.put("MoneyAmount", amount);
        Norvofen.getInstance().pay(order);
        return awaitDialog("确认支付：");
    }

    @Test
    public void initReportsSuccess() throws Exception {
        assertEquals(100, await(1).getInt("code"));
    }

    @Test
    public void loginAsksTheUserCenterAndCancelReports112() throws Exception {
        JSONObject result = login("admin3");
        assertEquals(110, result.getInt("code"));
        JSONObject content = result.getJSONObject("data").getJSONObject("content");
        assertEquals("admin3", content.getString("uname"));
        assertEquals(3, content.getInt("user_type"));

        Norvofen.getInstance().login();
        click(awaitDialog("用户登录："), AlertDialog.BUTTON_NEGATIVE);
        // Init is result 1 and the first login result 2, so the cancelled login is result 3 with
        // code 112.
        assertEquals(112, await(3).getInt("code"));
    }

    @Test
    public void logoutReports150AndSwitchAccountLogsInAgain() throws Exception {
        login("admin1");
        Norvofen.getInstance().logout();
        // Login was result 2, so logout is result 3; switchAccount reopens the same login dialog,
        // and its result is 4.
        assertEquals(150, await(3).getInt("code"));
        Norvofen.getInstance().switchAccount();
        AlertDialog dialog = awaitDialog("用户登录：");
        editText(dialog.getWindow().getDecorView()).setText("admin2");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("admin2", await(4).getJSONObject("data").getJSONObject("content").getString("uname"));
    }

    @Test
    public void payMakesAnOrderAndTheAmountDialogReports140() throws Exception {
        login("admin1");
        AlertDialog dialog = payDialog("600");
        assertEquals("600", editText(dialog.getWindow().getDecorView()).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // reported once, when the user center has accepted the notify of its own order
        assertEquals(140, await(3).getInt("code"));
        // The pause shows that nothing follows the 140: init, login and pay make exactly three
        // results.
        Thread.sleep(500);
        assertEquals(3, results.size());
    }

    @Test
    public void cancelInThePayConfirmationReports142() throws Exception {
        // the setting that has the user confirm each purchase
        Properties config = ReflectionHelpers.getStaticField(PropertyUtil.class, "mConfigTxt");
        // No login happens here: the confirmation tip comes before any login check, and cancelling
        // it is result 2; the finally removes the key so a failed assert cannot leave it in the
        // static config.
        config.setProperty("norvofen_showpayconfirm", "true");
        try {
            Map<String, String> order = new HashMap<>();
            order.put("ProductName", "60 gems");
            order.put("MoneyAmount", "600");
            Norvofen.getInstance().pay(order);
            click(awaitDialog("提示"), AlertDialog.BUTTON_NEGATIVE);
            assertEquals(142, await(2).getInt("code"));
        } finally {
            config.remove("norvofen_showpayconfirm");
        }
    }

    @Test
    public void payCancelZeroAmountAndNoLogin() throws Exception {
        // An empty order before any login reports 141 as result 2.
        Norvofen.getInstance().pay(new HashMap<String, String>());
        assertEquals("not logged in", 141, await(2).getInt("code"));

        login("admin1");
        click(payDialog("600"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("cancel", 142, await(4).getInt("code"));

        // A zero amount shows a message dialog and adds no result, so the count stays at 4.
        click(payDialog("0"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("支付金额不正确", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(4, results.size());
    }

    @Test
    public void quitReportsTheFourChoices() throws Exception {
        int[] codes = {130, 131, 132, 133};
        // Item i of the quit list reports 130 + i; init is result 1, so choice i is result i + 2.
        for (int i = 0; i < 4; i++) {
            Norvofen.getInstance().quit();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(codes[i], await(i + 2).getInt("code"));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extensionReachesTheDemoAndTheNullAdapterWithoutResult() throws Exception {
        // initApp loads the extension adapters into NorvofenExt before the direct
        // NorvofenExt.extension call.
        NorvofenExt.initApp(RuntimeEnvironment.getApplication());
        final List<Integer> ext = new CopyOnWriteArrayList<>();
        Norvofen.getInstance().extension("SHOW_AD", "{}");
        NorvofenExt.extension("SHOW_AD", "{}", (code, msg, data) -> ext.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        // the demo platform logs the call and, like the null adapter, reports nothing
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NorvofenAdapter");
        assertEquals("执行拓展接口：SHOW_AD|{}", logs.get(logs.size() - 1).msg);
        // Only init's result is present: neither the demo's extension nor the null adapter's
        // callback reported.
        assertEquals(1, results.size());
        assertTrue(ext.isEmpty());
    }

    @Test
    public void platformCodesMapToGameCodes() throws Exception {
        // a platform whose init fails and whose extension answers the code it is given
        NorvofenDemo platform = new NorvofenDemo() {
            @Override
            protected void init(DefaultCallback callback) {
                callback.onCallback(11, "init failed", null);
            }

            @Override
            protected void extension(String action, String data, DefaultCallback callback) {
                callback.onCallback(Integer.parseInt(data), action, "{\"n\":" + data + "}");
            }

            @Override
            public void switchAccount() {
                platformAccountSwitch("{\"code\":0,\"info\":\"登录成功\",\"data\":{\"lt_uid\":\"4\"}}");
            }
        };
        // Inited with the same listener, so its results follow setUp's 100 at index 0.
        platform.init(activity, listener, true, true);
        for (String code : new String[] {"10", "11", "12", "13"}) {
            platform.extension("ext", code);
        }
        platform.switchAccount();
        // Six results: setUp's 100, init failure as 101, extension codes 10, 11 and 12 as 160, 161
        // and 162, and 120 for the switch; code 13 reports nothing.
        assertEquals(6, results.size());
        assertEquals(120, results.get(5).getInt("code"));
        // The switch result's info is the JSON passed to platformAccountSwitch, kept as a string.
        assertEquals("4", new JSONObject(results.get(5).getString("info")).getJSONObject("data").getString("lt_uid"));
        int[] codes = {101, 160, 161, 162};
        for (int i = 0; i < 4; i++) {
            assertEquals(codes[i], results.get(i + 1).getInt("code"));
        }
        // Result 4 answers extension code 12, and its data string arrives as a JSON object.
        assertEquals(12, results.get(4).getJSONObject("data").getInt("n"));
    }

    @Test
    public void missingUserNameFailsAtTheUserCenter() throws Exception {
        // An empty name still goes to the user center, which refuses it with code 111.
        JSONObject result = login("");
        assertEquals(111, result.getInt("code"));
        assertEquals("登录失败", result.getString("info"));
    }
}
