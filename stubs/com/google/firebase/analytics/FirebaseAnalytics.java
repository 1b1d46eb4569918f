/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), an analytics service not
 * to be had: logEvent keeps each event (name and parameters) in a list that can be read back.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public static final List<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        // Null params throw here; Firebase accepts a null bundle.
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        synchronized (events) {
            events.add(line.toString());
        }
    }
}
