package com.veltefen.messagesdk.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)} method.
 *
 * @see JsonDeserializer
 */
public interface JsonDeserializationContext {

    /**
     * Invokes default deserialization on the specified object.
     *
     * @param <T> The type of the deserialized object.
     * @param json the parsed {@link JsonElement} that needs to be deserialized.
     * @param typeOfT The type of the Object to deserialize to
     * @return The deserialized object.
     */
    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
