/*
 * Local cache component built on CacheManager that also owns a lazily sized memory cache. The
 * memory cache size is derived once from whether the device is low on RAM. clear and trimMemory
 * act on the memory cache before or after passing the call to CacheManager.
 */
package com.belraren.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;

import com.unioncommon.common.util.ContextHolder;
import com.belraren.Component;
import com.syterex.cache.CacheManager;

/**
 * Component of Local Cache, used by Application.
 */
public final class CacheComponent extends CacheManager implements CacheProvider, Component {
    private o_com.nostra13.universalimageloader.a.b.a_2 memoryCache;
    /**
     * 0xFFFFFFFF is -1 as an int and marks the size as not yet computed; getMemoryCache replaces
     * it on first use.
     */
    private int cacheSize = 0xFFFFFFFF;

    /**
     * Check if the device can be treated as low-memory safely.
     * @return Return true if the device as low-memory, false otherwise
     */
    @SuppressLint("NewApi")
    private static boolean isLowMemoryDevice() {
        // A missing ActivityManager counts as low memory. API 19 and later ask isLowRamDevice, API
        // 11 to 18 answer false, and older versions answer true.
        ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return am.isLowRamDevice();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return false;
            }
            return true;
        }
    }

    @Override
    public o_com.nostra13.universalimageloader.a.b.a_2 getMemoryCache() {
        if (null == memoryCache) {
            // Sized only once: a low-RAM device passes 12 and any other device passes 25 to
            // ContextHolder.calculateCacheSize.
            if (0xFFFFFFFF == cacheSize) {
                if (isLowMemoryDevice()) {
                    cacheSize = ContextHolder.calculateCacheSize(ContextHolder.getContext(), 12);
                } else {
                    cacheSize = ContextHolder.calculateCacheSize(ContextHolder.getContext(), 25);
                }
            }
            memoryCache = new o_com.nostra13.universalimageloader.a.b.a.b(cacheSize);
        }
        return memoryCache;
    }

    @Override
    public void clear() {
        if (null != memoryCache) {
            // The memory cache is handled first, and only if it has been created; the base class
            // then clears its own state.
            memoryCache.b();
        }
        super.clear();
    }

    @Override
    public void trimMemory(int level) {
        super.trimMemory(level);
        // 内存级别的告警清理Memory Cache
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (null != memoryCache && memoryCache instanceof o_com.nostra13.universalimageloader.a.b.a.b) {
                ((o_com.nostra13.universalimageloader.a.b.a.b) memoryCache).a(cacheSize / 2, false);
            }
        }
    }

    @Override
    public String getName() {
        return "cache";
    }
}
