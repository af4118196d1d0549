package com.veltefen.messagesdk.gson;

/**
 * Determines which fields and top-level types are excluded from serialization
 * or deserialization.
 */
public interface ExclusionStrategy {

    /**
     * Decides whether the field based on a {@code FieldAttributes}
     * should be ignored.
     *
     * @param f the attributes of the field
     * @return {@code true} if the field should be ignored; otherwise {@code false}
     */
    boolean shouldSkipField(FieldAttributes f);

    /**
     * Decides whether the class should be ignored.
     *
     * @param clazz the class that is checked for exclusion/skipping
     * @return {@code true} if the class should be ignored; otherwise {@code false}
     */
    boolean shouldSkipClass(Class<?> clazz);
}
