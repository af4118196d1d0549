package com.belraren.serialize;

import com.belraren.f.a_2;

/**
 * Turns objects into bytes and back.
 */
public interface Serializer extends a_2 {
    <T> T deserialize(byte[] data, Class<T> clazz, T defaultValue);

    @Override
    <T> byte[] serialize(T obj);
}
