package com.unity3d.player.ext;

/**
 * Text helpers for the device records.
 */
public class StringUtil {

    /**
     * True for null and for ""; a string of spaces is not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
