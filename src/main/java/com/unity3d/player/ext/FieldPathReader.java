package com.unity3d.player.ext;

/**
 * 按字段路径反射取值
 */
public class FieldPathReader {

    /**
     * Follows a dotted field path from root, e.g. "mBase.mPackageInfo.mClassLoader", and returns
     * the last value; null when a field is missing or a value on the way is null.
     */
    public static Object read(Object root, String path, boolean quiet) {
        Object value = root;
        try {
            for (String name : path.split("\\.")) {
                // A null partway along stops the walk, while a null last value is returned as is.
                if (value == null) {
                    return null;
                }
                value = ReflectUtil.findField(value, name).get(value);
            }
            return value;
        } catch (Exception e) {
            // quiet only hides the stack trace; null is returned either way.
            if (!quiet) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
