/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.apiadapter.undefined;

import com.quavenor.Platform;

/** The core's own adapter for a channel without its own SDK. */
public class SdkAdapter {
    public static void setChannelHasExitDialog(boolean has) {
        Platform.getInstance().setShowExitDialog(has);
    }
}
