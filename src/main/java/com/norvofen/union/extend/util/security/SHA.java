/*
 * Returns the "SHA" (SHA-1) digest of a string's default-charset bytes as 40 lowercase hex
 * characters.
 */
package com.norvofen.union.extend.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA {

	public static String encrypt(String content) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA");
			digest.update(content.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < messageDigest.length; i++) {
				int number = messageDigest[i] & 0xff;
				String str = Integer.toHexString(number);
				// Keeps two digits per byte, so 0x05 becomes "05".
				if(str.length() < 2) {
					buffer.append(0);
				}
				buffer.append(str);
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
