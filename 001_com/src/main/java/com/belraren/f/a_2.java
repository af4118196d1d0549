package com.belraren.f;

/**
 * Short name of a writing serializer: a(obj) is serialize(obj).
 */
public interface a_2 {
    <T> byte[] serialize(T obj);

    default <T> byte[] a(T obj) {
        return serialize(obj);
    }
}
