/*
 * Checks that Manager.registerPlugins puts exactly one plugin, a SetGameRolePlugin, under the
 * SET_GAME_ROLE node of a fresh PluginManager.
 */
package com.qk.plugin.qkfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavenor.plugin.Plugin;
import com.quavenor.plugin.PluginManager;
import com.quavenor.plugin.PluginNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    @Test
    public void registersSetGameRolePluginUnderSetGameRole() {
        PluginManager manager = new PluginManager();
        new Manager().registerPlugins(manager);
        List<Plugin> plugins = manager.getPlugins(PluginNode.SET_GAME_ROLE);
        // Exactly one is required, so a second registration under this node would fail here.
        assertEquals(1, plugins.size());
        assertTrue(plugins.get(0) instanceof SetGameRolePlugin);
    }
}
