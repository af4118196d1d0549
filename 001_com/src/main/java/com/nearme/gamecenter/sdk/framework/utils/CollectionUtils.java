package com.nearme.gamecenter.sdk.framework.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps and arrays.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** A single object (e.g. one DTO section of an answer) is empty when it is absent. */
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
