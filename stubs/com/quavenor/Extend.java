/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor;

import android.app.Activity;

import com.quavenor.plugin.PluginManager;

/** Hands a plugin call to the plugins registered under that node. */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int node, Object... args) {
        PluginManager.getInstance().callPlugin(node, activity, args);
    }
}
