/*
 * Stand-in for the MSP SDK's JSON helper (outside code), on the served fastjson.
 */
package com.heytap.msp.sdk.base.common.util;

import com.alibaba.fastjson.JSON;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String beanToJson(Object bean) {
        return bean == null ? null : JSON.toJSONString(bean);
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
        return JSON.parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return jsonToBean(json, clazz);
    }
}
