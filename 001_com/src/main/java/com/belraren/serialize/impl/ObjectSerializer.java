package com.belraren.serialize.impl;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

/**
 * Encodes objects to protostuff bytes and back; this is the wire format of the network layer.
 */
public final class ObjectSerializer {
    private static final ObjectSerializer INSTANCE = new ObjectSerializer();

    private ObjectSerializer() {
    }

    public static ObjectSerializer getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> byte[] serialize(T obj) {
        if (obj == null) {
            return null;
        }
        Schema<T> schema = RuntimeSchema.getSchema((Class<T>) obj.getClass());
        LinkedBuffer buffer = LinkedBuffer.allocate(LinkedBuffer.DEFAULT_BUFFER_SIZE);
        try {
            return ProtostuffIOUtil.toByteArray(obj, schema, buffer);
        } finally {
            buffer.clear();
        }
    }

    /**
     * Fills defaultInstance (or a new instance when it is null) from the bytes; returns
     * defaultInstance unchanged when the bytes are null or cannot be read.
     */
    public <T> T deserialize(byte[] data, Class<T> clazz, T defaultInstance) {
        if (data == null || clazz == null) {
            return defaultInstance;
        }
        Schema<T> schema = RuntimeSchema.getSchema(clazz);
        T message = schema.newMessage();
        try {
            ProtostuffIOUtil.mergeFrom(data, message, schema);
            if (defaultInstance != null) {
                ProtostuffIOUtil.mergeFrom(data, defaultInstance, schema);
                return defaultInstance;
            }
            return message;
        } catch (RuntimeException e) {
            return defaultInstance;
        }
    }
}
