/*
 * Provides RSA encryption, decryption, signing and verification, with keys passed as Base64 text.
 * genKeyPair makes a 1024-bit pair in a map. getPublicKey and getPrivateKey turn its entries into
 * Base64 of the X.509 and PKCS#8 encodings, which the other methods decode back into keys. The
 * four cipher methods split their input into chunks of 117 bytes when encrypting and 128 when
 * decrypting, run doFinal once per chunk and join the outputs. Every method catches any exception,
 * prints it, and returns null, or false for verify.
 */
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

	/**
	 * Used for both key factories and the pair generator; Cipher.getInstance is given the
	 * factory's algorithm name, so mode and padding are the provider's defaults.
	 */
	public final static String KEY_ALGORITHM = "RSA";
	public final static String SIGNATURE_ALGORITHM = "MD5withRSA";
	
	public static byte[] decryptByPrivateKey(byte[] data, String key) {
		try {
			// Expects Base64 of a PKCS#8 encoding, as getPrivateKey returns.
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
			Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			int inputLength = data.length;
			int offset = 0;
			int blockIndex = 0;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] block = null;
			// Ciphertext is consumed 128 bytes at a time: 384 bytes gives three doFinal calls at
			// offsets 0, 128 and 256, and a remainder of exactly 128 takes the else branch with
			// the same length.
			while (inputLength - offset > 0) {
				if (inputLength - offset > 128) {
					// doFinal resets the cipher to its initialized state, so the same instance
					// serves every chunk.
					block = cipher.doFinal(data, offset, 128);
				} else {
					block = cipher.doFinal(data, offset, inputLength - offset);
				}
				output.write(block, 0, block.length);
				blockIndex++;
				offset = blockIndex * 128;
			}
			// With empty data the loop never runs and an empty array is returned.
			byte[] result = output.toByteArray();
			output.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] decryptByPublicKey(byte[] data, String key) {
		try {
			// Expects Base64 of an X.509 encoding, as getPublicKey returns; this undoes
			// encryptByPrivateKey.
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			int inputLength = data.length;
			int offset = 0;
			int blockIndex = 0;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] block = null;
			while (inputLength - offset > 0) {
				if (inputLength - offset > 128) {
					block = cipher.doFinal(data, offset, 128);
				} else {
					block = cipher.doFinal(data, offset, inputLength - offset);
				}
				output.write(block, 0, block.length);
				blockIndex++;
				offset = blockIndex * 128;
			}
			byte[] result = output.toByteArray();
			output.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encryptByPrivateKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
			Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);
			int inputLength = data.length;
			int offset = 0;
			int blockIndex = 0;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] block = null;
			// Plaintext goes in chunks of 117 bytes, 11 fewer than the 128-byte block. For
			// example, 300 bytes is split 117, 117 and 66, and each chunk yields 128 bytes, so the
			// output is 384 bytes that the decrypt methods read back in 128-byte chunks.
			while (inputLength - offset > 0) {
				if (inputLength - offset > 117) {
					block = cipher.doFinal(data, offset, 117);
				} else {
					block = cipher.doFinal(data, offset, inputLength - offset);
				}
				output.write(block, 0, block.length);
				blockIndex++;
				offset = blockIndex * 117;
			}
			byte[] result = output.toByteArray();
			output.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encryptByPublicKey(byte[] data, String key) {
		try {
			byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			int inputLength = data.length;
			int offset = 0;
			int blockIndex = 0;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] block = null;
			// Same chunking as encryptByPrivateKey; the result is read back by
			// decryptByPrivateKey.
			while (inputLength - offset > 0) {
				if (inputLength - offset > 117) {
					block = cipher.doFinal(data, offset, 117);
				} else {
					block = cipher.doFinal(data, offset, inputLength - offset);
				}
				output.write(block, 0, block.length);
				blockIndex++;
				offset = blockIndex * 117;
			}
			byte[] result = output.toByteArray();
			output.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Map<String, Object> genKeyPair() {
		try {
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
			// 1024 bits gives the 128-byte blocks that the 128 and 117 chunk sizes in the cipher
			// methods assume.
			keyPairGenerator.initialize(1024);
			KeyPair keyPair = keyPairGenerator.generateKeyPair();
			RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublic();
			RSAPrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivate();
			Map<String, Object> keyMap = new HashMap<String, Object>(2);
			// getPublicKey and getPrivateKey look entries up by these exact names.
			keyMap.put("RSAPublicKey", publicKey);
			keyMap.put("RSAPrivateKey", privateKey);
			return keyMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getPrivateKey(Map<String, Object> key) {
		try {
			Key privateKey = (Key)key.get("RSAPrivateKey");
			// getEncoded gives the PKCS#8 form that decryptByPrivateKey, encryptByPrivateKey and
			// sign expect.
			return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getPublicKey(Map<String, Object> key) {
		try {
			Key publicKey = (Key)key.get("RSAPublicKey");
			// Gives the X.509 form expected by verify and the public-key cipher methods.
			return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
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
			// The signature bytes are returned as Base64 text, which verify decodes before
			// checking.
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
			// Returns false on a mismatch and also on any exception, such as malformed Base64 or
			// key text, so false does not tell the two apart.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
