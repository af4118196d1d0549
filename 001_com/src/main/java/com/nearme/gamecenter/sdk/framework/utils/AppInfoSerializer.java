package com.nearme.gamecenter.sdk.framework.utils;

/**
 * The plug-in's JSON conversion (AltInfoJsonUtil) under the names the payment, account and scan
 * code use: serialize and toJson write an object as JSON text, parse reads it back.
 */
public final class AppInfoSerializer {

    private AppInfoSerializer() {
    }

    public static String serialize(Object object) {
        return AltInfoJsonUtil.toJson(object);
    }

    public static String toJson(Object object) {
        return AltInfoJsonUtil.toJson(object);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return AltInfoJsonUtil.fromJson(json, clazz);
    }
}
