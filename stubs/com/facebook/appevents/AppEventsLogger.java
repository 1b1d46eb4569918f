/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in and app-events service not to be had. No account is
 * signed in unless a test's own call sets one (AccessToken.setCurrentAccessToken, Profile.setCurrentProfile),
 * as GameLauncher's `account facebook` line does.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/** Keeps each logged event as a line in a list that can be read back. */
public class AppEventsLogger {
    /**
     * Kept in this list; the SDK sends events to its servers.
     */
    public static final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        record("activateApp");
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        record("purchase " + amount + " " + currency.getCurrencyCode());
    }

    public void logEvent(String name) {
        record(name);
    }

    private static void record(String line) {
        synchronized (events) {
            events.add(line);
        }
    }
}
