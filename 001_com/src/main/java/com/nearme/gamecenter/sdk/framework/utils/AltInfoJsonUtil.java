package com.nearme.gamecenter.sdk.framework.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * JSON text to objects and back, for the beans the plug-in hands between processes and screens.
 * Text that can't be read gives null; the failure is logged.
 */
public final class AltInfoJsonUtil {

    private AltInfoJsonUtil() {
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** The JSON object's fields by name. */
    public static HashMap<String, Object> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }
}
