package com.belraren.serialize.impl;

import com.belraren.serialize.Serializer;

/**
 * Serializer of server DTOs, in the protostuff format of the network layer.
 */
public class DtoSerializer implements Serializer {
    @Override
    public <T> T deserialize(byte[] data, Class<T> clazz, T defaultValue) {
        return ObjectSerializer.getInstance().deserialize(data, clazz, defaultValue);
    }

    @Override
    public <T> byte[] serialize(T obj) {
        return ObjectSerializer.getInstance().serialize(obj);
    }
}
