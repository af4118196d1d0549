package com.veltefen.messagesdk.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Interface representing a custom deserializer for Json.
 *
 * @param <T> type for which the deserializer is being registered.
 */
public interface JsonDeserializer<T> {

    /**
     * Deserializes the given Json data.
     * <p>In the implementation of this call-back method, you should consider invoking
     * {@link JsonDeserializationContext#deserialize(JsonElement, Type)} method to create objects
     * for any non-trivial field of the returned object.
     *
     * @param json The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
     * @throws JsonParseException if json is not in the expected format of {@code typeOfT}
     */
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException;
}
