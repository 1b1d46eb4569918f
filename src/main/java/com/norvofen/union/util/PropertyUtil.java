/*
 * Reads keys from norvofen_res/config.txt. The file is loaded once through FAAssets and cached for
 * the process, and getConfig returns the given default when a key is absent.
 */
package com.norvofen.union.util;

import android.content.Context;

import com.norvofen.union.extend.util.FAAssets;

import java.util.Properties;

public class PropertyUtil {
	private static volatile Properties mConfigTxt = null;
	
	public static String getConfig(Context context, String key,String defaultValue) {
		return getConfigTxt(context).getProperty(key,defaultValue);
	}
	
	private static Properties getConfigTxt(Context context) {
		// Double-checked locking on a volatile field loads the file only once. The first caller's
		// context does the loading, and later contexts are ignored.
		if(mConfigTxt == null) {
			synchronized (PropertyUtil.class) {
				if(mConfigTxt == null) {
					mConfigTxt = FAAssets.getProperty(context, "norvofen_res/config.txt");
				}
			}
		}
		return mConfigTxt;
	}
}
