/*
 * Cache host that also exposes the shared memory cache.
 */
package com.belraren.cache;

import com.syterex.cache.CacheHost;

public interface CacheProvider extends CacheHost {

    /**
     * Returns memory cache
     */
    o_com.nostra13.universalimageloader.a.b.a_2 getMemoryCache();
}
