package com.syterex.cache;

/**
 * A holder of caches that can be emptied, or trimmed when the system runs low on memory.
 */
public interface CacheHost {
    void clear();

    void trimMemory(int level);
}
