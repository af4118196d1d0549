/*
 * Stand-in for the MSP SDK's JSON helper (outside code), on the served gson (which, unlike
 * fastjson, builds Kotlin beans whose constructor has only default arguments).
 */
package com.heytap.msp.sdk.base.common.util;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String beanToJson(Object bean) {
        return bean == null ? null : GSON.toJson(bean);
    }

    public static String toJson(Object bean) {
        return beanToJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(json);
        }
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return jsonToBean(json, clazz);
    }
}
