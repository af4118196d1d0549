package com.veltefen.messagesdk.gson;

import com.veltefen.messagesdk.gson.internal.a_2;
import java.lang.reflect.Field;

/**
 * Field handed to {@link ExclusionStrategy#shouldSkipField(FieldAttributes)}.
 *
 * @see ExclusionStrategy
 */
public final class FieldAttributes {
    public FieldAttributes(Field f) {
        // Only passes the field to a_2.a. Nothing is stored in this object.
        a_2.a(f);
    }


}
