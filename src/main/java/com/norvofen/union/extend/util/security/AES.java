package com.norvofen.union.extend.util.security;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	public static byte[] decrypt(byte[] data, String key) {
		try {
			KeyGenerator _generator = KeyGenerator.getInstance("AES");
			SecureRandom _random = SecureRandom.getInstance("SHA1PRNG");
			_random.setSeed(key.getBytes());
			_generator.init(128, _random);
			byte[] _key = _generator.generateKey().getEncoded();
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
			KeyGenerator _generator = KeyGenerator.getInstance("AES");
			SecureRandom _random = SecureRandom.getInstance("SHA1PRNG");
			_random.setSeed(key.getBytes());
			_generator.init(128, _random);
			byte[] _key = _generator.generateKey().getEncoded();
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
