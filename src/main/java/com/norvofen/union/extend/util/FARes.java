/*
 * Looks up resources in the app's own package by name instead of by generated ID. When no resource
 * of that name and type exists, it returns the fallback the caller supplied.
 */
package com.norvofen.union.extend.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class FARes {

	public static Drawable getDrawable(Context context, String name, Drawable defDrawable) {
		int res = getId(context, name, "drawable");
		if (res != 0) {
			return context.getResources().getDrawable(res);
		} else {
			return defDrawable;
		}
	}

	/**
	 * getIdentifier returns 0 when nothing matches, and both getters treat 0 as "missing".
	 */
	public static int getId(Context context, String name, String defType) {
		return context.getResources().getIdentifier(name, defType,
				context.getPackageName());
	}

	public static String getString(Context context, String name, String defValue) {
		int res = getId(context, name, "string");
		if (res != 0) {
			return context.getResources().getString(res);
		} else {
			return defValue;
		}
	}
}
