package com.norvofen.union.extend.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FJString {
	
	/**
	 * 格式化日期成字符串
	 * @param date
	 * @param format
	 * @return
	 */
	public static String getFormatDateString(Date date, String format) {
		try {
			Date cdate = date;
			String cformat = format;
			// A null date means the current time, and a null or empty format means "yyyy-MM-dd
			// HH:mm:ss".
			if (date == null) {
				cdate = new Date();
			}
			if (format == null || format.equals("")) {
				cformat = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(cformat, Locale.getDefault());
			return dateFormat.format(cdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns an empty string when the pattern is invalid.
		return "";
	}

	public static String getRandomDecString(int length) {
		return getRandomString(length, "0123456789");
	}

	/**
	 * 获取随机的16进制字符串,全大写
	 * @param length
	 * @return
	 */
	public static String getRandomHexString(int length) {
		return getRandomString(length, "0123456789ABCDEF");
	}
	
	/**
	 * 获取大小写字母和数字的随机字符串
	 * @param length
	 * @return
	 */
	public static String getRandomString(int length) {
		return getRandomString(length, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}
	
	/**
	 * 获取随机字符串
	 * @param length
	 * @param alphabet
	 * @return
	 */
	public static String getRandomString(int length, String alphabet) {
		// Characters can repeat; length 0 or less gives an empty string, and an empty alphabet throws.
		StringBuffer buf = new StringBuffer();
		// java.util.Random is not suited to secrets or tokens.
		Random random = new Random();
		int len = alphabet.length();
		for (int i = 0; i < length; i++) {
			char c = alphabet.charAt(random.nextInt(len));
			buf.append(c);
		}
		return buf.toString();
	}
}
