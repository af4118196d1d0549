package com.veltefen.messagesdk.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Context for serialization that is passed to a custom serializer during invocation of its
 * {@link JsonSerializer#serialize(Object, Type, JsonSerializationContext)} method.
 *
 * @see JsonSerializer
 */
public interface JsonSerializationContext {

    /**
     * Invoke the default serialization on the specified object.
     *
     * @param src the object that needs to be converted to Json.
     * @return the converted Json tree.
     */
    JsonElement serialize(Object src);

    /**
     * Invoke the default serialization on the specified object and its type.
     *
     * @param src the object that needs to be converted to Json.
     * @param typeOfSrc the actual type to use for serialization of src.
     * @return the converted Json tree.
     */
    JsonElement serialize(Object src, Type typeOfSrc);

}
