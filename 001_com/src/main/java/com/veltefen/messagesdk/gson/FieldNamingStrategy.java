package com.veltefen.messagesdk.gson;

import java.lang.reflect.Field;

/**
 * A mechanism for providing custom JSON field names.
 */
public interface FieldNamingStrategy {
    /**
     * Determines the name for a {@code Field}.
     * @param f the field that is being mapped
     * @return the name of the field
     */
    String translateName(Field f);

}
