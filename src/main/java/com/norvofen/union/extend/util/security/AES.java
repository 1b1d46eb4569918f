package com.norvofen.union.extend.util.security;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	public static byte[] decrypt(byte[] data, String key) {
		try {
			// the same key text gives the same 128-bit key, so decrypt undoes encrypt
			byte[] _key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes()), 16);
			SecretKeySpec _k = new SecretKeySpec(_key, "AES");
			Cipher _cipher = Cipher.getInstance("AES");
			_cipher.init(Cipher.DECRYPT_MODE, _k);
			return _cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encrypt(String content, String key) {
		try {
			// the same key text gives the same 128-bit key, so decrypt undoes encrypt
			byte[] _key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes()), 16);
			SecretKeySpec _k = new SecretKeySpec(_key, "AES");
			Cipher _cipher = Cipher.getInstance("AES");
			byte[] _data = content.getBytes("UTF-8");
			_cipher.init(Cipher.ENCRYPT_MODE, _k);
			return _cipher.doFinal(_data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
