/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which is not to be had here.
 * It keeps the members the shell calls: the current activity, the engine's settings, the lifecycle hooks,
 * input injection, and UnitySendMessage, which prints each message and keeps it for tests.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every message sent to the engine, as "obj.method msg". */
    public static final List<String> messages = new ArrayList<>();

    private final Bundle settings = new Bundle();
    private boolean running;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + " " + msg;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }

    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void quit() {
        running = false;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return running;
    }
}
