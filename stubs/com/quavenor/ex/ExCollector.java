/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.ex;

import android.util.Log;

/** Logs an error the plug-in reports, with the step it happened in. */
public class ExCollector {
    public static void reportError(Exception e, ExNode node) {
        Log.e("ExCollector", node.name(), e);
    }
}
