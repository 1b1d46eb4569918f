/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.entity;

public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String age;
    private String realName;

    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setAge(String age) { this.age = age; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
}
