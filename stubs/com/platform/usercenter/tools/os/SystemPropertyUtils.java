/*
 * Stand-in for the user-center tools' system property reader (outside library): reads the
 * property through the platform's SystemProperties, answering the default when it can't.
 */
package com.platform.usercenter.tools.os;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
