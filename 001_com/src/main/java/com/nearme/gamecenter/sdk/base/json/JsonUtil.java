package com.nearme.gamecenter.sdk.base.json;

import java.lang.reflect.Type;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * JSON 工具类，用于序列化和解序列化 JSON 对象。
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 根据 Entity 对象（Object）转化成 json 字符串。
     *
     * @param dto 待序列化的实体。
     * @param <DTO> 泛型 DTO
     * @return json 字符串。
     */
    public static <DTO> String toJson(DTO dto) {
        return JSON.toJSONString(dto);
    }

    /**
     * 根据 json 转换成实体对象。
     *
     * @param json 待反序列化的 JSON 字符串。
     * @param clazz 待反序列化的 DTO 的 class。
     * @param <DTO> 泛型 DTO
     * @return 返回解析出来的 DTO。
     */
    public static <DTO> DTO
    fromJson(String json, Class<?> clazz) {
        // The result is an unchecked cast to DTO. If clazz and the caller's type differ, the
        // ClassCastException only appears where the value is used.
        return JSON.parseObject(json, (Type) clazz, new Feature[0]);
    }

}
