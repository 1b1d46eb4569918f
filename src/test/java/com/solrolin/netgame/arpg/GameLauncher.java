/*
 * Drives the app under Robolectric as a scripted session. run() reads the script, starts the stub
 * server and the launcher activity, then feeds each line to play(), which splits it into words and
 * dispatches through step(). pump() advances the main looper in 20 ms slices that track the wall
 * clock. After each slice, follow() acts as the system: it builds the activities the app started,
 * tears down finished ones, hands their results to the recorded caller, answers permission prompts
 * with the current allow setting, and prints new dialogs, toasts, billing flows and plug-in log
 * lines. start(), follow() and step() share the activity stack, the callers map and systemScreen,
 * and freshProcess() must run before launch() when several tests share one JVM.
 */
package com.solrolin.netgame.arpg;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.credentials.CredentialManager;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.qk.plugin.qkfx.Manager;
import com.quavenor.Platform;
import com.quavenor.apiadapter.channel.check.FloatToolBar;
import com.quavenor.apiadapter.googleplay.ActivityAdapter;
import com.quavenor.apiadapter.googleplay.ExtendAdapter;
import com.quavenor.apiadapter.googleplay.PayAdapter;
import com.quavenor.apiadapter.googleplay.SdkAdapter;
import com.quavenor.apiadapter.googleplay.UserAdapter;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.OrderInfo;
import com.quavenor.entity.UserInfo;
import com.quavenor.notifier.ExitNotifier;
import com.quavenor.notifier.InitNotifier;
import com.quavenor.notifier.LoginNotifier;
import com.quavenor.notifier.LogoutNotifier;
import com.quavenor.notifier.PayNotifier;
import com.quavenor.plugin.PluginManager;
import com.quavenor.plugin.PluginNode;
import com.norvofen.union.Norvofen;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.util.UTDid;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.solrolin.netgame.arpg.util.IL2CppHook;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.ext.NorvofenManager;
import com.unity3d.player.ext.UnityMessageQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would (the manifest's launcher activity and application), with the
 * server stand-in, then plays the game script named by -Dgame.script (see the README for its lines).
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /**
     * Controllers of the live activities from bottom to top; top() reads the last one, and
     * follow() may remove finished ones from any position.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each started activity, the activity that asked for it and the request code (-1 when no
     * result is wanted); follow() reads this when the activity finishes.
     */
    private final Map<Activity, Object[]> callers = new IdentityHashMap<>();
    /**
     * Written by the instrumentation monitor and read in follow(); identity keys mean only the
     * same Intent object the monitor saw will match.
     */
    private final Map<Intent, Context> askers = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * The permission request last answered per activity, so each request object gets exactly one
     * answer even though follow() runs every slice.
     */
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new IdentityHashMap<>();
    /**
     * Dialogs already printed; identity-based, so each dialog object is printed once.
     */
    private final Set<Dialog> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final GameRoleInfo role = new GameRoleInfo();
    /**
     * Set when start() cannot load an activity class: {caller activity, request code}; the ok and
     * back commands answer it and clear it.
     */
    private Object[] systemScreen;
    /**
     * The answer follow() gives to every permission prompt; the "permissions allow" or
     * "permissions deny" line sets it.
     */
    private boolean allow = true;
    private int toasts;
    /**
     * Starts at the current list size, so flows launched before this instance are never reported;
     * with toasts and pluginLogs it counts what is already printed.
     */
    private int flows = BillingClient.launchedFlows.size();
    private int pluginLogs;

    /**
     * With no -Dgame.script property, the example script under test resources is played.
     */
    @Test
    public void run() throws Exception {
        List<String> script = Files.readAllLines(Paths.get(System.getProperty("game.script", "src/test/resources/example.script")), StandardCharsets.UTF_8);
        // The security manager permits everything except System.exit, which becomes a
        // SecurityException instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit(" + status + ") refused"); }
        });
        // leading "permissions" lines say how the user answers the prompt at the start
        while (!script.isEmpty() && script.get(0).startsWith("permissions")) play(script.remove(0));
        launch();
        // After launch, the app gets 2.5 s before the first script line runs.
        pump(2500);
        for (String line : script) play(line);
        System.setSecurityManager(null);
    }

    /** Clears what a new process of the app would not hold yet (tests start the app many times in one JVM). */
    public static void freshProcess() {
        // Each of these statics would otherwise carry the previous launch's activity, queued
        // messages and SDK singletons into the next one.
        UnityPlayer.currentActivity = null;
        UnityPlayer.messages.clear();
        NorvofenManager.instance = null;
        UnityMessageQueue.instance = null;
        PermissionUtil.instance = null;
        Norvofen.getInstance().destroy();
        UTDid.initialized = false;
        UTDid.callback = null;
        IL2CppHook.appContext = null;
        CommonUtil.appDataDir = null;
    }

    /** Starts the app from the manifest's launcher activity and lets it run until the game's player exists. */
    public void launch() throws Exception {
        // The stub server comes up before the first activity, so the app's start-up calls can
        // reach it.
        StubServer.start();
        // the system knows who asked for each screen, and hands its result back to that activity
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                askers.put(intent, who);
                // Returning null lets the start go ahead as usual; the monitor only records who
                // asked.
                return null;
            }
        });
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // No caller and request code -1, so no activity receives the launcher activity's result.
        start(pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), null, -1);
        // Waits at most 15 × 200 ms for the game activity to set UnityPlayer.currentActivity; it
        // does not fail when that never happens, so callers check it themselves.
        for (int i = 0; i < 15 && UnityPlayer.currentActivity == null; i++) pump(200);
        pump(100);
    }

    /** Runs one script line, then lets the app run for a while. */
    public void play(String line) throws Exception {
        List<String> args = new ArrayList<>();
        // Words split on whitespace, and a single-quoted run is kept as one argument without its
        // quotes; for example "click 'Sign in'" gives [click, Sign in].
        Matcher m = Pattern.compile("'([^']*)'|(\\S+)").matcher(line.trim());
        while (m.find()) args.add(m.group(1) != null ? m.group(1) : m.group(2));
        // Blank lines and lines whose first word starts with # do nothing and advance no time.
        if (args.isEmpty() || args.get(0).startsWith("#")) return;
        System.out.println("> " + line.trim());
        // A failing step is printed and the script goes on; for a reflective call the cause holds
        // the app's own exception rather than the invocation wrapper.
        try {
            step(args.remove(0), args);
        } catch (Exception e) {
            System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
        }
        // Every played line is followed by 400 ms of app time.
        pump(400);
    }

    private void step(String op, List<String> a) throws Exception {
        Dialog dialog = topDialog();
        // The target window is the topmost showing dialog, else the top activity's window, else
        // null.
        View window = dialog != null ? dialog.getWindow().getDecorView() : top() != null ? top().getWindow().getDecorView() : null;
        switch (op) {
            // Types into the first visible EditText in depth-first order.
            case "type": ((EditText) find(window, null, EditText.class)).setText(a.get(0)); return;
            // The remaining words are rejoined with single spaces, so "click Log in" and "click
            // 'Log in'" look for the same text.
            case "click": click(window, String.join(" ", a)); return;
            case "wait": pump(Long.parseLong(a.get(0))); return;
            case "permissions": allow = a.get(0).equals("allow"); return;
            case "screen": screen(a.get(0), dialog); return;
            case "channel": channel(a.remove(0), a); return;
            // "account google" takes two values for the signed-in credential; any other provider
            // takes three: two for the access token and one for the profile.
            case "account":
                if (a.get(0).equals("google")) CredentialManager.setSignedInAccount(new GoogleIdTokenCredential(a.get(1), a.get(2)));
                else {
                    AccessToken.setCurrentAccessToken(new AccessToken(a.get(1), a.get(2)));
                    Profile.setCurrentProfile(new Profile(a.get(3)));
                }
                return;
            // Answers a waiting system screen with RESULT_OK; an optional path becomes a file Uri
            // in the result data, made absolute against the working directory.
            case "ok":
                // A system screen opened with request code -1 cannot take ok; back is the way out
                // of it.
                if (systemScreen == null || (Integer) systemScreen[1] < 0) throw new IllegalStateException("no screen waits for a result");
                deliver((Activity) systemScreen[0], (Integer) systemScreen[1], Activity.RESULT_OK,
                        a.isEmpty() ? null : new Intent().setData(Uri.fromFile(new File(a.get(0)).getAbsoluteFile())));
                systemScreen = null;
                return;
            // Back goes first to a pending system screen, then to the top dialog, then to the top
            // activity.
            case "back":
                if (systemScreen != null) {
                    // a system screen opened without a result only returns to the app
                    if ((Integer) systemScreen[1] >= 0) deliver((Activity) systemScreen[0], (Integer) systemScreen[1], Activity.RESULT_CANCELED, null);
                    systemScreen = null;
                } else if (dialog != null) dialog.onBackPressed();
                else if (top() != null) top().onBackPressed();
                return;
            default: call(op, a);
        }
    }

    /** A method of UnityPlugin, or else of the current activity (as the game calls hideSplash). */
    private void call(String name, List<String> a) throws Exception {
        Object target = null;
        Method method = null;
        // UnityPlugin is searched first; the current activity is searched only when no UnityPlugin
        // method matched, because a found method skips later targets.
        for (Object t : new Object[] {UnityPlugin.class, UnityPlayer.currentActivity}) {
            if (t == null || method != null) continue;
            for (Method each : (t instanceof Class ? (Class<?>) t : t.getClass()).getMethods()) {
                // Matches by name and argument count only, so among overloads with the same count
                // the last one returned by getMethods is kept.
                if (each.getName().equals(name) && each.getParameterCount() == a.size()) {
                    method = each;
                    // UnityPlugin methods get a null target, which is how reflection invokes
                    // static methods.
                    target = t instanceof Class ? null : t;
                }
            }
        }
        if (method == null) throw new NoSuchMethodException(name + " with " + a.size() + " arguments");
        Object[] values = new Object[a.size()];
        for (int i = 0; i < values.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            String s = a.get(i);
            // Only int and boolean parameters are converted, for example "5" to an int parameter
            // becomes 5; every other parameter receives the String unchanged.
            values[i] = type == int.class ? Integer.valueOf(s) : type == boolean.class ? Boolean.valueOf(s) : s;
        }
        Object result = method.invoke(target, values);
        if (method.getReturnType() != void.class) {
            // A byte[] result is printed as UTF-8 text; any other result is printed through string
            // concatenation.
            System.out.println(name + " -> " + (result instanceof byte[] ? new String((byte[]) result, StandardCharsets.UTF_8) : result));
        }
    }

    /** The channel SDK core's part: it sets the game's notifiers and calls the plug-in's adapters. */
    private void channel(String op, List<String> a) {
        // Every channel command acts on the top activity.
        Activity act = top();
        switch (op) {
            case "init":
                // The notifiers are set before the plug-ins register and the adapters initialise,
                // so callbacks raised during init already reach the printing proxies.
                Platform p = Platform.getInstance();
                p.setInitNotifier(notifier(InitNotifier.class));
                p.setLoginNotifier(notifier(LoginNotifier.class));
                // The switch-account notifier is also a LoginNotifier, so its calls print under
                // that name too.
                p.setSwitchAccountNotifier(notifier(LoginNotifier.class));
                p.setLogoutNotifier(notifier(LogoutNotifier.class));
                p.setPayNotifier(notifier(PayNotifier.class));
                p.setExitNotifier(notifier(ExitNotifier.class));
                new Manager().registerPlugins(PluginManager.getInstance());
                ActivityAdapter.getInstance().onApplicationInit(act.getApplication());
                SdkAdapter.getInstance().init(act);
                return;
            case "login": UserAdapter.getInstance().login(act); return;
            case "logout": UserAdapter.getInstance().logout(act); return;
            case "exit": SdkAdapter.getInstance().exit(act); return;
            case "toolbar": FloatToolBar.create(act); FloatToolBar.show(); return;
            case "role":
                // Expects "role id name level server"; the same role object stays in the field and
                // goes with every later pay.
                role.setGameRoleID(a.get(0));
                role.setGameRoleName(a.get(1));
                role.setGameRoleLevel(a.get(2));
                role.setServerID(a.get(3));
                PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, act, role, true);
                UserAdapter.getInstance().setGameRoleInfo(act, role, true);
                return;
            case "pay":
                OrderInfo order = new OrderInfo();
                // The CP order ID comes from the clock, so it differs between orders made in
                // different milliseconds.
                order.setCpOrderID("cp" + System.currentTimeMillis());
                order.setGoodsID(a.get(0));
                order.setGoodsName(a.get(0));
                order.setCount(Integer.parseInt(a.get(1)));
                // The goods ID doubles as its name; the third argument passes through unchanged,
                // along with the last role set, which is empty before any role line.
                PayAdapter.getInstance().pay(act, null, a.get(2), order, role);
                return;
            case "extend":
                // Expects "extend functionId params…"; the params stay Strings, and results print
                // through a BaseCallBack proxy.
                ExtendAdapter.getInstance().callFunctionWithParamsCallBack(act, Integer.parseInt(a.get(0)),
                        notifier(com.quavenor.BaseCallBack.class), a.subList(1, a.size()).toArray());
                return;
            default: throw new IllegalArgumentException("channel " + op);
        }
    }

    private <T> T notifier(Class<T> type) {
        // A proxy for any callback interface: it prints each call with its arguments and returns
        // null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            // For Object's methods, equals compares identity and the others get 0, which lets
            // hashCode work without reaching the printing branch.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : 0;
            // The arguments are cloned, so replacing a UserInfo with its summary changes only what
            // is printed, not the array the caller passed.
            Object[] shown = args == null ? new Object[0] : args.clone();
            for (int i = 0; i < shown.length; i++) {
                if (shown[i] instanceof UserInfo) {
                    UserInfo u = (UserInfo) shown[i];
                    shown[i] = "UserInfo(uid " + u.getUID() + ", name " + u.getUserName() + ", token " + u.getToken() + ")";
                }
            }
            System.out.println("channel " + type.getSimpleName() + "." + m.getName() + " " + (args == null ? "" : Arrays.deepToString(shown)));
            return null;
        }));
    }

    /** Lets the app run for ms: the looper's clock follows real time, so the background threads keep pace. */
    public void pump(long ms) throws Exception {
        // The do-while runs at least one 20 ms slice even for ms of 0.
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            // Sleeping 20 ms of real time and then idling the paused looper by 20 ms keeps the
            // looper's clock in step with background threads that use real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // One message dispatch per slice stands in for a game frame, and only once the game
            // activity exists.
            if (UnityPlayer.currentActivity != null) UnityPlugin.dispatchMessage(); // the game's frame
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the app run until done holds (10 s at most), for what waits on the server stand-in. */
    public void pumpUntil(BooleanSupplier done) throws Exception {
        // 200 × 50 ms gives the 10 s limit; on timeout it just returns, so callers assert the
        // condition again.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) pump(50);
    }

    /** Starts the activities the app started, ends the finished ones, answers permission prompts, prints. */
    private void follow() {
        ShadowActivity.IntentForResult next;
        // Drains every activity start recorded since the last slice.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            // the system's permission prompt is answered below, from the activity's request
            Context asker = askers.remove(next.intent);
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                // When the asker was not an activity (for example the application context) or was
                // not recorded, the top activity is treated as the caller.
                start(next.intent, asker instanceof Activity ? (Activity) asker : stack.isEmpty() ? null : top(), next.requestCode);
            }
        }
        // Walks from the top down, so removing index i does not shift the entries still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity act = stack.get(i).get();
            if (act.isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                c.pause().stop().destroy();
                Object[] caller = callers.remove(act);
                // A result is delivered only when an activity caller was recorded with a request
                // code of 0 or more.
                if (caller != null && caller[0] != null && (Integer) caller[1] >= 0) {
                    deliver((Activity) caller[0], (Integer) caller[1], shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
                }
                // After the removal, i == size means the removed activity was the top, so the one
                // below is resumed; for example, with three activities and the top at 2 removed,
                // index 1 resumes. When an inner activity finishes, nothing is resumed.
                if (i == stack.size() && !stack.isEmpty()) stack.get(i - 1).resume();
                continue;
            }
            ShadowActivity.PermissionsRequest r = shadowOf(act).getLastRequestedPermission();
            // The shadow keeps only the last request, so comparing its reference with the answered
            // one tells a new request from one already handled.
            if (r != null && answered.get(act) != r) {
                answered.put(act, r);
                int[] results = new int[r.requestedPermissions.length];
                // Each requested permission gets the same answer.
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // The app-level grant state is set before the callback, so permission checks the
                // activity makes inside onRequestPermissionsResult agree with the answer.
                if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
                else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(r.requestedPermissions);
                System.out.println("permissions " + (allow ? "allowed: " : "denied: ") + Arrays.toString(r.requestedPermissions));
                act.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (seen.add(d)) {
                CharSequence title = shadowOf(d).getTitle();
                System.out.println("dialog: " + (title == null ? "" : title));
            }
        }
        // Only the latest toast text is printed, even if several toasts showed in one slice.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        while (flows < BillingClient.launchedFlows.size()) {
            // Each launched flow is a space-separated "product account order" string.
            String[] flow = BillingClient.launchedFlows.get(flows++).split(" ");
            System.out.println("billing flow: product " + flow[0] + ", account " + flow[1] + ", order " + flow[2] + " (left unpaid)");
        }
        List<ShadowLog.LogItem> plugin = ShadowLog.getLogsForTag(Manager.TAG);
        while (pluginLogs < plugin.size()) System.out.println("plugin qkfx: " + plugin.get(pluginLogs++).msg);
    }

    /** Hands a result to the activity that asked, and, as the channel SDK core does, to the channel plug-in. */
    private static void deliver(Activity caller, int requestCode, int resultCode, Intent data) {
        // The activity gets the result first, then the channel plug-in adapter.
        shadowOf(caller).callOnActivityResult(requestCode, resultCode, data);
        ActivityAdapter.getInstance().onActivityResult(caller, requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An explicit component wins; otherwise the package manager's resolved activity is used;
        // when neither is found, name is null.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        Class<? extends Activity> type;
        try {
            // A null name, a class missing from the test classpath, or a class that fails to link
            // all land in the catch and are treated as system screens.
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (Exception | LinkageError e) {
            System.out.println("system screen: " + intent + (requestCode >= 0 ? " (ok or back answers)" : " (back returns)"));
            systemScreen = new Object[] {caller, requestCode};
            return;
        }
        System.out.println("activity: " + type.getSimpleName());
        // The current top is paused before the new activity is built, unless it is already
        // finishing, in which case follow() tears it down.
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        // The caller is recorded before setup, so an activity that finishes during its own create
        // or resume still finds its caller in follow().
        callers.put(c.get(), new Object[] {caller, requestCode});
        c.setup();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static Dialog topDialog() {
        // Dismissed dialogs stay in this list, so it is walked newest first and the first one
        // still showing is taken.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static View find(View v, String text, Class<?> type) {
        // A depth-first search that skips invisible subtrees; with a type, the first instance
        // wins, otherwise the first TextView whose text equals text exactly, which then must not
        // be null.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type != null ? type.isInstance(v) : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, type);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(View window, String text) {
        // List items are tried first, matched on String.valueOf of each adapter item, and clicked
        // with a freshly built item view.
        AdapterView<?> list = (AdapterView<?>) find(window, null, AdapterView.class);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        View v = find(window, text, null);
        // else a window the app added over everything through WindowManager (the channel's floating button)
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Added windows are searched only when the current window showed nothing, and only
            // windows of a system type (FIRST_SYSTEM_WINDOW or above).
            if (v == null && ((WindowManager.LayoutParams) w.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) v = find(w, text, null);
        }
        if (v == null) throw new IllegalArgumentException("nothing shows \"" + text + "\"");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Draws the window and the top dialog: backgrounds, images, texts and control outlines. */
    private void screen(String file, Dialog dialog) throws Exception {
        // The top activity's window is always the base, so a screen line needs a started activity.
        View root = top().getWindow().getDecorView();
        // At least 1×1, so a window that was never laid out still yields an image.
        BufferedImage img = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        paint(g, root, 0, 0);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // The dialog is centred; for example, a 1080×1920 image with an 800×400 dialog puts it
            // at (140, 760).
            paint(g, d, (img.getWidth() - d.getWidth()) / 2, (img.getHeight() - d.getHeight()) / 2);
        }
        ImageIO.write(img, "png", new File(file));
        System.out.println("screen: " + file);
    }

    private static void paint(Graphics2D g, View v, int x, int y) {
        // A rough picture: colour backgrounds are filled, a bitmap becomes one rectangle in its
        // centre pixel's colour, and text is drawn near mid-height.
        if (v.getVisibility() != View.VISIBLE) return;
        Drawable bg = v.getBackground();
        if (bg instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) bg).getColor(), true));
            g.fillRect(x, y, v.getWidth(), v.getHeight());
        }
        Drawable image = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        if (image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) image).getBitmap();
            g.setColor(new Color(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), true));
            g.fillRect(x, y, v.getWidth(), v.getHeight());
        }
        if (v instanceof TextView) {
            g.setColor(new Color(((TextView) v).getCurrentTextColor(), true));
            // Only clickable text views and edit texts get an outline, in the text colour.
            if (v.isClickable() || v instanceof EditText) g.drawRect(x, y, v.getWidth() - 1, v.getHeight() - 1);
            g.drawString(String.valueOf(((TextView) v).getText()), x + 6, y + v.getHeight() / 2 + 5);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            // A child is placed at its parent's position plus its own left and top, minus the
            // parent's scroll.
            paint(g, c, x + c.getLeft() - v.getScrollX(), y + c.getTop() - v.getScrollY());
        }
    }
}
