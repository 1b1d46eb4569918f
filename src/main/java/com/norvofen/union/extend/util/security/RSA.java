package com.norvofen.union.extend.util.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSA {

	public final static String KEY_ALGORITHM = "RSA";
	public final static String SIGNATURE_ALGORITHM = "MD5withRSA";
	
	public static byte[] decryptByPrivateKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			PKCS8EncodedKeySpec _pkcs8 = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory _kf = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey _pk = _kf.generatePrivate(_pkcs8);
			Cipher _cipher = Cipher.getInstance(_kf.getAlgorithm());
			_cipher.init(Cipher.DECRYPT_MODE, _pk);
			int _len = data.length;
			int _offset = 0;
			int _i = 0;
			ByteArrayOutputStream _oss = new ByteArrayOutputStream();
			byte[] _cache = null;
			while (_len - _offset > 0) {
				if (_len - _offset > 128) {
					_cache = _cipher.doFinal(data, _offset, 128);
				} else {
					_cache = _cipher.doFinal(data, _offset, _len - _offset);
				}
				_oss.write(_cache, 0, _cache.length);
				_i++;
				_offset = _i * 128;
			}
			byte[] _data = _oss.toByteArray();
			_oss.close();
			return _data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] decryptByPublicKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			X509EncodedKeySpec _x509 = new X509EncodedKeySpec(keyBytes);
			KeyFactory _kf = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey _pk = _kf.generatePublic(_x509);
			Cipher _cipher = Cipher.getInstance(_kf.getAlgorithm());
			_cipher.init(Cipher.DECRYPT_MODE, _pk);
			int _len = data.length;
			int _offset = 0;
			int _i = 0;
			ByteArrayOutputStream _oss = new ByteArrayOutputStream();
			byte[] _cache = null;
			while (_len - _offset > 0) {
				if (_len - _offset > 128) {
					_cache = _cipher.doFinal(data, _offset, 128);
				} else {
					_cache = _cipher.doFinal(data, _offset, _len - _offset);
				}
				_oss.write(_cache, 0, _cache.length);
				_i++;
				_offset = _i * 128;
			}
			byte[] _data = _oss.toByteArray();
			_oss.close();
			return _data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encryptByPrivateKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			PKCS8EncodedKeySpec _pkcs8 = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory _kf = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey _pk = _kf.generatePrivate(_pkcs8);
			Cipher _cipher = Cipher.getInstance(_kf.getAlgorithm());
			_cipher.init(Cipher.ENCRYPT_MODE, _pk);
			int _len = data.length;
			int _offset = 0;
			int _i = 0;
			ByteArrayOutputStream _oss = new ByteArrayOutputStream();
			byte[] _cache = null;
			while (_len - _offset > 0) {
				if (_len - _offset > 117) {
					_cache = _cipher.doFinal(data, _offset, 117);
				} else {
					_cache = _cipher.doFinal(data, _offset, _len - _offset);
				}
				_oss.write(_cache, 0, _cache.length);
				_i++;
				_offset = _i * 117;
			}
			byte[] _data = _oss.toByteArray();
			_oss.close();
			return _data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encryptByPublicKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			X509EncodedKeySpec _x509 = new X509EncodedKeySpec(keyBytes);
			KeyFactory _kf = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey _pk = _kf.generatePublic(_x509);
			Cipher _cipher = Cipher.getInstance(_kf.getAlgorithm());
			_cipher.init(Cipher.ENCRYPT_MODE, _pk);
			int _len = data.length;
			int _offset = 0;
			int _i = 0;
			ByteArrayOutputStream _oss = new ByteArrayOutputStream();
			byte[] _cache = null;
			while (_len - _offset > 0) {
				if (_len - _offset > 117) {
					_cache = _cipher.doFinal(data, _offset, 117);
				} else {
					_cache = _cipher.doFinal(data, _offset, _len - _offset);
				}
				_oss.write(_cache, 0, _cache.length);
				_i++;
				_offset = _i * 117;
			}
			byte[] _data = _oss.toByteArray();
			_oss.close();
			return _data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Map<String, Object> genKeyPair() {
		try {
			KeyPairGenerator _kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM);
			_kpg.initialize(1024);
			KeyPair _kp = _kpg.generateKeyPair();
			RSAPublicKey _pubk = (RSAPublicKey)_kp.getPublic();
			RSAPrivateKey _prik = (RSAPrivateKey)_kp.getPrivate();
			Map<String, Object> _key = new HashMap<String, Object>(2);
			_key.put("RSAPublicKey", _pubk);
			_key.put("RSAPrivateKey", _prik);
			return _key;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getPrivateKey(Map<String, Object> key) {
		try {
			Key _k = (Key)key.get("RSAPrivateKey");
			return Base64.encodeToString(_k.getEncoded(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getPublicKey(Map<String, Object> key) {
		try {
			Key _k = (Key)key.get("RSAPublicKey");
			return Base64.encodeToString(_k.getEncoded(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String sign(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey privateKey = keyFactory.generatePrivate(pkcs8);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(privateKey);
			signature.update(data);
			return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean verify(byte[] data, String publicKey, String sign) {
		try {
			byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey key = keyFactory.generatePublic(keySpec);
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initVerify(key);
			signature.update(data);
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
