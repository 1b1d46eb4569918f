/*
 * Looks up resource ids by name in the app's own package at run time and loads localized strings
 * through them; getIdentifier returns 0 for an unknown name.
 */
package com.branefen.ext;

import android.content.Context;

public class ResourceHelper {
    public static int getResourceId(Context ctx, String category,
                                    String name) {
        return findResourceId(name, category, ctx);
    }

    public static int findResourceId(String name, String category,
                                     Context context) {
        return context.getResources().getIdentifier(name, category,
                context.getPackageName());
    }

    public static int getStringResourceId(String name,
                                          Context context) {
        return findResourceId(name, "string", context);
    }

    /**
     * formatArgs fill format specifiers in the looked-up string.
     */
    public static String getLocalizedString(String key, Context ctx, Object... formatArgs) {
        return ctx.getString(getStringResourceId(key, ctx), formatArgs);
    }
}
