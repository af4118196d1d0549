package com.nearme.gamecenter.sdk.base.json;

/**
 * JSON text of an object and back, as JsonUtil2 does it.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        return JsonUtil2.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<?> clazz) {
        return JsonUtil2.fromJson(json, clazz);
    }
}
