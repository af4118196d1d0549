package o_com.heytap.common

/** The cache lookup that reads its entry from the database on a miss. */
typealias DatabaseCacheLoader<T> = HeyUnionCache.CacheLoader<T>
