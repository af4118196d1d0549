package com.belraren.serialize.parser;

import com.belraren.serialize.impl.DtoSerializer;

/**
 * Reads a stored bean back from its bytes (each stored char one byte, ISO-8859-1, as callers store
 * it). Stored beans are in the form DtoSerializer writes (protostuff), so that form is read here.
 * Returns defaultValue for empty or unreadable bytes.
 */
public class JsonBeanParser {
    public <T> T parse(byte[] data, Class<T> clazz, T defaultValue) {
        return new DtoSerializer().deserialize(data, clazz, defaultValue);
    }
}
