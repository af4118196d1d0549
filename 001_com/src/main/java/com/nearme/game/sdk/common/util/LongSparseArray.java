package com.nearme.game.sdk.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps long keys to values. Not synchronized: callers hold their own lock.
 */
public class LongSparseArray<E> {
    private final Map<Long, E> values = new HashMap<>();

    public E get(long key) {
        return values.get(key);
    }

    public void put(long key, E value) {
        values.put(key, value);
    }

    public void remove(long key) {
        values.remove(key);
    }

    public int size() {
        return values.size();
    }
}
