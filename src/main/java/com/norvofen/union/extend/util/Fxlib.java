/*
 * Holds shared constants: a version string and UTF-8 as default charset.
 */
package com.norvofen.union.extend.util;

public class Fxlib {
	/** 版本号 */
	public static final String VERSION = "1.0.6";
	/** 默认字符编码 */
	public static final String DEFAULT_CHARSET = "UTF-8";
}
