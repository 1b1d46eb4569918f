/*
 * Gives static access to the role data last passed to setGameRoleInfo, with a fallback for each
 * field. Each getter returns the stored value when it is non-null and non-empty; otherwise it logs
 * an error and returns a default. The role ID, role name, server ID and server name getters also
 * remember their last non-empty value in static fields and use it as the default, so an empty read
 * after a good one repeats the old value. Level, VIP level and balance fall back to "0", and party
 * name falls back to an empty string. All of this state is static and shared by every caller.
 */
package com.quavenor.apiadapter.googleplay;

import android.util.Log;

import com.quavenor.entity.GameRoleInfo;

public class CheckGameRoleInfo {
    private static GameRoleInfo mGameRoleInfo;
    /**
     * Copied once at class load, so it holds the adapter's tag only if onApplicationInit ran
     * before this class was first used.
     */
    private static String TAG = ActivityAdapter.TAG;

    private static String gameRoleId = "0";
    private static String gameRoleName = "";
    private static String serverId = "0";
    private static String serverName = "";

    public static void setGameRoleInfo(GameRoleInfo info){//所有下面的方法都需要在此方法执行以后才可以获取准确的数据
        Log.d(TAG, "CheckGameRoleInfo setGameRoleInfo");
        mGameRoleInfo = info;
    }

    /**
     * 获取角色ID
     *
     * @return 角色ID
     */
    public static String getGameRoleID () {
        if (mGameRoleInfo == null){
            Log.e(TAG, "getGameRoleID but not call setGameRoleInfo error");
            // With no stored info object this returns the literal text "gameRoleId", not the
            // cached field.
            return "gameRoleId";
        }

        String gameRoleID = mGameRoleInfo.getGameRoleID();

        if (gameRoleID == null || "".equals(gameRoleID)) {
            Log.e(TAG, "gameRoleID is empty");
            // Returns the last non-empty ID seen, or "0" if none has been read yet.
            return gameRoleId;
        }

        gameRoleId = gameRoleID;
        return gameRoleID;
    }

    /**
     * 获取角色等级，没有的时候是0
     *
     * @return 角色等级
     */
    public static String getGameRoleLevel() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getGameRoleLevel but not call setGameRoleInfo error";
        }else {
            String gameRoleLevel = mGameRoleInfo.getGameRoleLevel();

            if (gameRoleLevel == null || "".equals(gameRoleLevel)) {
                error = "gameRoleLevel is empty";
            }else{
                return gameRoleLevel;
            }
        }
        Log.e(TAG, error);
        // Level has no cached value, so every failed read returns "0".
        return "0";
    }

    /**
     * 获取角色名
     *
     * @return 角色名
     */
    public static String getGameRoleName() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getGameRoleName but not call setGameRoleInfo error";
        }else {
            String gameRoleName = mGameRoleInfo.getGameRoleName();

            if (gameRoleName == null || "".equals(gameRoleName)) {
                error =  "gameRoleName is empty";
            }else{
                // The local variable shadows the static field, so the class name is needed to
                // update the cache.
                CheckGameRoleInfo.gameRoleName = gameRoleName;
                return gameRoleName;
            }
        }

        Log.e(TAG, error);
        // Outside the else block this name refers to the static field, so the last non-empty name
        // is returned, which starts empty.
        return gameRoleName;
    }

    /**
     * 获取当前角色的vip等级 没有传入为0
     *
     * @return vip等级
     */
    public static String getVipLevel() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getVipLevel but not call setGameRoleInfo error";
        }else {
            String vipLevel = mGameRoleInfo.getVipLevel();

            if (vipLevel == null || "".equals(vipLevel)) {
                error =  "vipLevel is empty";
            }else {
                return vipLevel;
            }
        }

        Log.e(TAG, error);
        return "0";
    }

    /**
     * 获取帮派信息
     *
     * @return 该角色所属的帮派名称, 没有帮派返回""空字符串
     */
    public static String getPartyName() {
        String error = "";

        if (mGameRoleInfo == null){
            error = "getPartyName but not call setGameRoleInfo error";
        }else {
            String partyName = mGameRoleInfo.getPartyName();

            if (partyName == null || "".equals(partyName)) {
                error = "partyName is empty";
            }else {
                return partyName;
            }
        }
        Log.e(TAG, error);
        return "";
    }

    /**
     * 获取当前区服ID
     *
     * @return 当前区服ID
     */
    public static String getServerID() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getServerID but not call setGameRoleInfo error";
        }else {
            String serverID = mGameRoleInfo.getServerID();

            if (serverID == null || "".equals(serverID)) {
                error = "serverID is empty";
            }else {
                serverId = serverID;
                return serverId;
            }
        }
        Log.e(TAG, error);
        // Returns the last non-empty server ID, or "0" before any has been read.
        return serverId;
    }

    /**
     * 获取当前区服名称
     *
     * @return 当前区服名称
     */
    public static String getServerName() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getServerName but not call setGameRoleInfo error";
        }else {
            String serverName = mGameRoleInfo.getServerName();

            if (serverName == null || "".equals(serverName)) {
                error = "serverName is empty";
            }else {
                // Qualified because the local variable shadows the cached field that the fallback
                // return below reads.
                CheckGameRoleInfo.serverName = serverName;
                return serverName;
            }
        }
        Log.e(TAG, error);
        return serverName;
    }

    /**
     * 获取当前角色的余额，没有的时候是0
     *
     * @return 余额
     */
    public static String getGameBalance() {
        String error = "";
        if (mGameRoleInfo == null){
            error = "getGameBalance but not call setGameRoleInfo error";
        }else {
            String gameBalance = mGameRoleInfo.getGameBalance();

            if (gameBalance == null || "".equals(gameBalance)) {
                error ="gameBalance is empty";
            }else{
                return gameBalance;
            }
        }
        Log.e(TAG, error);
        return "0";
    }
}
