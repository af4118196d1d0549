/*
 * Stand-in for the patch library's buffer pool (outside code): hands out byte buffers of at
 * least the asked size, reusing released ones.
 */
package com.nearme.shared.pool;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {

    private final List<byte[]> free = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized T acquire(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return (T) free.remove(i);
            }
        }
        return (T) new byte[size];
    }

    /** Takes a buffer back; null is ignored. */
    public synchronized void release(T buffer) {
        if (buffer instanceof byte[]) {
            free.add((byte[]) buffer);
        }
    }
}
