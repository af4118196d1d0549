package com.belraren.serialize.parser;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

/**
 * Reads a bean from JSON bytes, each byte one character (ISO-8859-1, as callers store it).
 * Returns defaultValue for empty bytes or JSON null; malformed JSON throws.
 */
public class JsonBeanParser {
    public <T> T parse(byte[] data, Class<T> clazz, T defaultValue) {
        if (data == null || data.length == 0) {
            return defaultValue;
        }
        T value = JSON.parseObject(new String(data, StandardCharsets.ISO_8859_1), clazz);
        return value != null ? value : defaultValue;
    }
}
