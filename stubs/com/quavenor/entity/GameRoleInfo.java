/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.entity;

public class GameRoleInfo {
    private String gameRoleID;
    private String gameRoleLevel;
    private String gameRoleName;
    private String vipLevel;
    private String partyName;
    private String serverID;
    private String serverName;
    private String gameBalance;

    public String getGameRoleID() { return gameRoleID; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public String getGameRoleLevel() { return gameRoleLevel; }
    public void setGameRoleLevel(String v) { gameRoleLevel = v; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public String getVipLevel() { return vipLevel; }
    public String getPartyName() { return partyName; }
    public String getServerID() { return serverID; }
    public void setServerID(String v) { serverID = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getGameBalance() { return gameBalance; }
}
