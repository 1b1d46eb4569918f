/*
 * Looks up a field or a method by name on an object's runtime class, walking up the superclass
 * chain until some class declares it, and marks the result accessible. Only members declared on
 * each class are searched, so the nearest declaration wins and interfaces are never searched.
 */
package com.unity3d.player.ext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射工具类
 */
public class ReflectUtil {

    /**
     * 查找field，包括public和private的属性
     *
     * @param object obj
     * @param field  name
     * @return field
     * @throws NoSuchFieldException exception
     */
    public static Field findField(Object object, String field) throws NoSuchFieldException {
        Class<?> objectClass = object.getClass();
        Field ret;
        while (objectClass != null) {
            try {
                // getDeclaredField sees this class's own members, private ones included. On a miss
                // the search moves to the superclass, and after Object the null superclass ends
                // the loop with the exception below.
                ret = objectClass.getDeclaredField(field);
                if (!ret.isAccessible()) {
                    ret.setAccessible(true);
                }
                return ret;
            } catch (NoSuchFieldException ignore) {
                objectClass = objectClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + field + " not found in " + object.getClass());
    }

    /**
     * 查找对应参数的方法，包括public和private
     *
     * @param object     obj
     * @param methodName name
     * @param parameters type
     * @return method
     * @throws NoSuchMethodException exception
     */
    public static Method findMethod(Object object, String methodName, Class<?>... parameters)
            throws NoSuchMethodException {
        Class<?> clazz = object.getClass();
        Method method;
        while (clazz != null) {
            try {
                // Parameter types must equal the declared ones exactly; a method taking Object is
                // not found when String.class is passed.
                method = clazz.getDeclaredMethod(methodName, parameters);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignore) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException(
                "Method " + methodName + " with parameters " + Arrays.asList(parameters) +
                        " not found in " + object.getClass());
    }

}
