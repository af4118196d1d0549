package com.belraren.serialize;

/**
 * Turns objects into bytes and back.
 */
public interface Serializer {
    <T> T deserialize(byte[] data, Class<T> clazz, T defaultValue);

    <T> byte[] serialize(T obj);
}
