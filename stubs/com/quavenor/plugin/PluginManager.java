/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the plugins registered under each node and runs them when the node is reached. */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<Integer, List<Plugin>> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(int node, Plugin plugin) {
        if (!plugins.containsKey(node)) {
            plugins.put(node, new ArrayList<Plugin>());
        }
        plugins.get(node).add(plugin);
    }

    public synchronized List<Plugin> getPlugins(int node) {
        List<Plugin> list = plugins.get(node);
        return list == null ? new ArrayList<Plugin>() : new ArrayList<Plugin>(list);
    }

    public void callPlugin(int node, Object... args) {
        for (Plugin plugin : getPlugins(node)) {
            plugin.callPlugin(args);
        }
    }
}
