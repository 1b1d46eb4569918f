/*
 * Looks up app resources by name at run time: each helper fixes a resource type and funnels into
 * one getIdentifier call against the context's own package. The string helpers then format the
 * found text, and Unity's current activity can serve as the context.
 */
package com.norvofen.union.extend.util;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class ResUtil
{

    /**
     * Same lookup as the other getId, with arguments in context, type, name order.
     */
    public static int getId(Context context, String type, String name)
    {
        return getId(name, type, context);
    }

    public static int getDrawableByName(String drawableName, Context context)
    {
        return getId(drawableName, "drawable", context);
    }

    public static int getIdByName(String idName, Context context)
    {
        return getId(idName, "id", context);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists; the id helpers pass
     * that 0 on unchanged.
     */
    public static int getId(String name, String type, Context context)
    {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutIdByName(String layoutName, Context context)
    {
        return getId(layoutName, "layout", context);
    }

    public static String[] getStringArrayWithContext(String name, Context context)
    {
        String[] array = null;
        int id = getId(name, "array", context);
        // A missing array yields null rather than an exception.
        if (id != 0)
        {
            array = context.getResources().getStringArray(id);
        }
        return array;
    }

    public static int getStringIdByName(String stringName, Context context)
    {
        return getId(stringName, "string", context);
    }

    public static String getStringWithContext(String name, Context context, Object... args)
    {
        // The args fill format specifiers such as %s in the string resource; a missing name gives
        // id 0, which getString rejects with Resources.NotFoundException.
        return context.getString(getStringIdByName(name, context), args);
    }

    public static String getStringWithUnityContext(String resName, Object... args)
    {
       return getStringWithContext(resName,UnityPlayer.currentActivity,args);
    }

}
