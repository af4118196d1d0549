package com.nearme.game.sdk.common.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text of an object, for passing it through an Intent extra.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        return obj == null ? null : JSON.toJSONString(obj);
    }
}
