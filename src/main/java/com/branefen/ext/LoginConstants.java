/*
 * Holds shared string constants: an SDK name and a key for looking up the previous login type.
 */
package com.branefen.ext;

public class LoginConstants {
    public static String sdkName = "joysdk";
    // 辅助获取上次用户登录类型
    public static String preLoginType =  "pre_login_type";
}
