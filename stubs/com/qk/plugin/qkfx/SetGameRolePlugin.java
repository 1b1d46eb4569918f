/*
 * Stand-in for the qkfx plugin's game-role hook (com.qk.plugin.qkfx.SetGameRolePlugin), not to be had: a
 * plugin that takes the role the core hands it at the SET_GAME_ROLE node and logs it (id, name, level, server).
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.quavenor.entity.GameRoleInfo;
import com.quavenor.plugin.Plugin;

public class SetGameRolePlugin implements Plugin {
    @Override
    public void callPlugin(Object... args) {
        StringBuilder line = new StringBuilder("setGameRole");
        for (Object arg : args) {
            if (arg instanceof GameRoleInfo) {
                GameRoleInfo role = (GameRoleInfo) arg;
                line.append(" role ").append(role.getGameRoleID()).append(' ').append(role.getGameRoleName())
                        .append(", level ").append(role.getGameRoleLevel()).append(", server ").append(role.getServerID());
            }
        }
        Log.d(Manager.TAG, line.toString());
    }
}
