/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or
 * null if anything throws.
 */
package com.norvofen.union.extend.util.security;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * MD5加密.
	 * @param content 加密的字符串
	 */
	public static String encrypt(String content) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < messageDigest.length; i++) {
				int number = messageDigest[i] & 0xff;
				String str = Integer.toHexString(number);
				// toHexString gives "a" for 0x0a, so a leading 0 keeps every byte at two digits.
				if(str.length() < 2) {
					buffer.append(0);
				}
				buffer.append(str);
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
