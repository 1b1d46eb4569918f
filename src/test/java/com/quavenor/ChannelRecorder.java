/*
 * Gives tests one object that receives every Platform notifier callback and turns each into a
 * short text line, such as paid cp-gem60, in the events list. Constructing it replaces all six
 * notifiers on the Platform singleton, so the newest recorder receives every later callback. Tests
 * then check lines with has() and use waitFor() to pump the main looper until an asynchronous
 * result arrives.
 */
package com.quavenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavenor.entity.UserInfo;
import com.quavenor.notifier.ExitNotifier;
import com.quavenor.notifier.InitNotifier;
import com.quavenor.notifier.LoginNotifier;
import com.quavenor.notifier.LogoutNotifier;
import com.quavenor.notifier.PayNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's side in tests: records each notifier call as one line; installs itself on Platform. */
public class ChannelRecorder {
    /**
     * Public so tests can read or stream it directly; those reads do not take the lock that add
     * and has use.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The last user passed to either the login or the switch-account notifier.
     */
    public UserInfo user;

    public ChannelRecorder() {
        Platform p = Platform.getInstance();
        p.setInitNotifier(new InitNotifier() {
            public void onSuccess() { add("init"); }
            public void onFailed(String message, String trace) { add("init failed " + message); }
        });
        p.setExitNotifier(new ExitNotifier() {
            public void onSuccess() { add("exit"); }
            public void onFailed(String message, String trace) { add("exit failed " + message); }
        });
        p.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { add("logout"); }
            public void onFailed(String message, String trace) { add("logout failed " + message); }
        });
        p.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extras) { add("paid " + cpOrderID); }
            public void onCancel(String cpOrderID) { add("pay cancel " + cpOrderID); }
            public void onFailed(String cpOrderID, String message, String trace) {
                add("pay failed " + cpOrderID + " " + message);
            }
        });
        p.setLoginNotifier(login("login"));
        p.setSwitchAccountNotifier(login("switch"));
    }

    /**
     * One factory serves both login and switch, and name prefixes each line: a login as u1 gives
     * login u1, and a switch gives switch u1.
     */
    private LoginNotifier login(final String name) {
        return new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                add(name + " " + userInfo.getUID());
            }

            public void onCancel() {
                add(name + " cancel");
            }

            public void onFailed(String message, String trace) {
                add(name + " failed " + message);
            }
        };
    }

    /**
     * add and has share the instance lock, so a line added from another thread is visible to has.
     */
    synchronized void add(String line) {
        events.add(line);
    }

    public synchronized boolean has(String line) {
        return events.contains(line);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline; once five seconds pass without the condition holding, fail throws
        // and ends the loop.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Running queued main-thread tasks on each pass lets callbacks posted to the looper
            // deliver their result, and the short sleep gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
