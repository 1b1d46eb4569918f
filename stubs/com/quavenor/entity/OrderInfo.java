/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private int count;
    private String extrasParams;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String v) { goodsID = v; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String v) { goodsName = v; }
    public int getCount() { return count; }
    public void setCount(int v) { count = v; }
    public String getExtrasParams() { return extrasParams; }
}
