/*
 * Wraps class loading and static method calls so that any Throwable, including errors, becomes
 * null. A null result therefore cannot be told apart from a method that returned null or is void.
 */
package com.unioncommon.common.util;

import java.lang.reflect.Method;

/**
 * Reflection helpers that answer null instead of throwing.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] types, Object[] args) {
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds only methods declared on clazz itself, not inherited ones.
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }
}
