package com.norvofen.union.extend.util.security;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric AES helpers keyed by a text password. Any failure is printed and turns into a null
 * result.
 */
public class AES {
	public static byte[] decrypt(byte[] data, String key) {
		try {
			// the same key text gives the same 128-bit key, so decrypt undoes encrypt
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes()), 16);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
			// The bare "AES" name leaves mode and padding to the provider defaults, so both sides
			// must run with the same defaults.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encrypt(String content, String key) {
		try {
			// the same key text gives the same 128-bit key, so decrypt undoes encrypt
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes()), 16);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			// The content is encoded as UTF-8 while the key text uses the platform charset.
			// Callers decode the decrypted bytes as UTF-8 to get the text back.
			byte[] contentBytes = content.getBytes("UTF-8");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return cipher.doFinal(contentBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
