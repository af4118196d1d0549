package com.veltefen.messagesdk.gson;

import com.google.gson.internal.$Gson$Preconditions;
import java.lang.reflect.Field;

/**
 * Field handed to {@link ExclusionStrategy#shouldSkipField(FieldAttributes)}.
 *
 * @see ExclusionStrategy
 */
public final class FieldAttributes {
    public FieldAttributes(Field f) {
        // Only passes the field to the null check. Nothing is stored in this object.
        $Gson$Preconditions.checkNotNull(f);
    }


}
