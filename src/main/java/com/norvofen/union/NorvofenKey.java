/*
 * String constants used as map keys for user-center values, product and payment data, and role
 * information; every constant's value is the same text as its name.
 */
package com.norvofen.union;

/**
 * 用户中心回调信息的 key 值
 */
public class NorvofenKey {
    //初始化渠道返回值的key值
    public static final String LtAppId = "LtAppId"; //用户中心应用ID
    public static final String LtJoyId = "LtJoyId";
    public static final String LtInstantId = "LtInstantId"; //用户中心ID
    public static final String LtInstantAlias = "LtInstantAlias"; //用户中心别名
    public static final String LtInstantIndex = "LtInstantIndex"; //用户中心索引
    public static final String LtReserve = "LtReserve"; //保留的key

    //产品信息Key值
    public static final String MoneyAmount = "MoneyAmount";
    public static final String ProductId = "ProductId";
    public static final String ProductName = "ProductName";
    public static final String ProductDescript = "ProductDescript";
    public static final String ProductIcon = "ProductIcon";
    public static final String AppName = "AppName";
    public static final String AppExt1 = "AppExt1";
    public static final String AppExt2 = "AppExt2";

    //角色信息Key值
    public static final String RoleId = "RoleId";
    public static final String RoleLevel = "RoleLevel";
    public static final String RoleName = "RoleName";
    public static final String RoleBalance = "RoleBalance";
    /**
     * Keys are plain distinct strings, so partyName and RolePartyName never match each other in a
     * map lookup despite the cross-referencing comments.
     */
    public static final String roleCTime = "roleCTime"; //创建角色时间

    /**
     * Its values are the scene names defined in SCENETYPE_360.
     */
    public static final String sceneType = "sceneType";
    public static final String partyId = "partyId";
    public static final String partyName = "partyName";            //RolePartyName
    public static final String RoleVipLevel = "RoleVipLevel";
    public static final String friendlist = "friendlist";          //朋友列表

    //角色信息Key值
    public static final String RolePartyId = "RolePartyId";
    public static final String RolePartyName = "RolePartyName";    //partyName
    public static final String RoleFighting = "RoleFighting";
    public static final String gender = "gender";                   //性别
    public static final String profession = "profession";          //角色职业
    public static final String professionId = "professionId";      //角色职业ID

    /**
     * Scene names to pass under sceneType; these fields are static but not final.
     */
    public static class SCENETYPE_360 {
        public static String enterServer = "enterServer";
        public static String levelUp = "levelUp";    //角色升级
        public static String createRole = "createRole";
        public static String exitServer = "exitServer";  //调用时机：退出服务器。
    }

}
