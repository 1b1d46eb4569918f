package com.norvofen.union.extend.util;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class FAAssets {
	
	/**
	 * 读取Assets文件
	 * @param context
	 * @param filename
	 * @return
	 */
	public static String getFileContent(Context context, String filename) {
		// Defaults to UTF-8; returns null when the asset is missing or cannot be decoded.
		return getFileContent(context, filename, "UTF-8");
	}
	
	/**
	 * 读取Assets属性文件
	 * @param context
	 * @param filename
	 * @return
	 */
	public static Properties getProperty(Context context, String filename) {
		// Defaults to UTF-8; returns null rather than an empty set on any failure.
		return getProperty(context, filename, "UTF-8");
	}
	
	/**
	 * 读取Assets文件
	 * @param context
	 * @param filename
	 * @param charset
	 * @return
	 */
	public static String getFileContent(Context context, String filename, String charset) {
		try {
			// FJFile.read closes this stream, so no close is needed here.
			InputStream input = context.getAssets().open(filename);
			byte[] buf = FJFile.read(input);
			return new String(buf, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 读取Assets属性文件
	 * @param context
	 * @param filename
	 * @param charset
	 * @return
	 */
	public static Properties getProperty(Context context, String filename, String charset) {
		try {
			Properties property = new Properties();
			// Reading through a reader with the charset lets non-ASCII values load, which the
			// byte-stream Properties.load would treat as ISO-8859-1.
			InputStreamReader reader = new InputStreamReader(context.getAssets().open(filename), charset);
			property.load(reader);
			reader.close();
			return property;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
