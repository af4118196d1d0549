package com.syterex.cache;

import android.content.Context;

/**
 * Base of the cache component. It holds no cache of its own: subclasses add theirs and empty or
 * trim them, calling through to these.
 */
public class CacheManager implements CacheHost {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void clear() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
