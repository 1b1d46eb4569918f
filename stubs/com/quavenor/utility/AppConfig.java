/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.utility;

import java.util.HashMap;
import java.util.Map;

/** The core's configuration values; an unset key reads as "". */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    public synchronized String getConfigValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public synchronized void setConfigValue(String key, String value) {
        values.put(key, value);
    }
}
