/*
 * Encrypts and decrypts with DES, either on raw bytes or on strings carried as Base64 text. The
 * string methods turn the key text into bytes, call the byte methods, and wrap or unwrap the
 * result with Android's Base64. encrypt and decrypt must be given the same key text for a round
 * trip. The byte methods throw their checked exceptions, while the string methods catch every
 * exception, print it and return null.
 */
package com.norvofen.union.extend.util.security;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {
	/**
	 * DES解密.
	 * @param src 密文字节组
	 * @param key 密钥字节组
	 * @return 原始字节组
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	 public static byte[] decryptBytes(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        // DESKeySpec reads only the first 8 bytes of the key, so keys that agree in those bytes
        // act alike, and a key shorter than 8 bytes throws InvalidKeyException.
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        // Only the algorithm is named, so mode and padding are the provider's defaults; both
        // directions must run on the same provider setup for their results to match.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
        return cipher.doFinal(src);
    }
	 
	 /**
	 * DES加密.
	 * @param src 原始字节组
	 * @param key 密钥字节组
	 * @return 密文字节组
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
     public static byte[] encryptBytes(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
        return cipher.doFinal(src);
    }
     
     /**
      * 解密.
      */
      public static String decrypt(String content, String key) {
          try {
              // Base64.DEFAULT accepts the line breaks that encrypt's Base64.DEFAULT output
              // contains.
              byte[] data = Base64.decode(content, Base64.DEFAULT);
              // getBytes uses the platform default charset, as does new String below, so the key
              // and text bytes depend on it.
              byte[] keyBytes = key.getBytes();
              data = decryptBytes(data, keyBytes);
              return new String(data);
          } catch (Exception e) {
              e.printStackTrace();
          }
          return null;
      }
      
      /**
       * 加密.
       */
      public static String encrypt(String content, String key) {
          try {
              byte[] data = content.getBytes();
              byte[] keyBytes = key.getBytes();
              data = encryptBytes(data, keyBytes);
              return Base64.encodeToString(data, Base64.DEFAULT);
          } catch (Exception e) {
              e.printStackTrace();
          }
          return null;
      }
}
