/*
 * Stand-in for the qkfx plugin's game-role hook (com.qk.plugin.qkfx.SetGameRolePlugin), not to be had: a
 * plugin that takes the role the core hands it at the SET_GAME_ROLE node and logs it.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.quavenor.plugin.Plugin;

import java.util.Arrays;

public class SetGameRolePlugin implements Plugin {
    @Override
    public void callPlugin(Object... args) {
        Log.d(Manager.TAG, "setGameRole " + Arrays.deepToString(args));
    }
}
