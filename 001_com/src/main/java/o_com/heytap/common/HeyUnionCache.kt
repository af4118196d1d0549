package o_com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * The in-memory cache of the http-dns lists, keyed by host: a lookup that misses runs its loader
 * (e.g. a database read) and keeps the non-empty result.
 */
class HeyUnionCache<T> private constructor(val executor: ExecutorService?) {

    /** Lists by key. */
    class Storage<T> {
        private val map = ConcurrentHashMap<String, List<T>>()

        fun put(key: String, value: List<T>) {
            map[key] = value
        }

        fun get(key: String): List<T> = map[key] ?: emptyList()

        fun remove(key: String) {
            map.remove(key)
        }
    }

    /** One lookup: [key] names the entry, [get] reads it, loading it on a miss. */
    class CacheLoader<T>(private val storage: Storage<T>, private val action: () -> List<T>) {
        private var key: String = ""

        fun key(key: String): CacheLoader<T> {
            this.key = key
            return this
        }

        fun forKey(key: String): CacheLoader<T> = key(key)

        fun load(): List<T> = get()

        /** A loader that refreshes this entry from the network: [action] reports whether it did. */
        fun createDataLoader(executor: ExecutorService, action: () -> Boolean): RequestDataLoader<T> =
            RequestDataLoader(executor, action)

        fun get(): List<T> {
            val cached = storage.get(key)
            if (cached.isNotEmpty()) return cached
            val loaded = action()
            if (loaded.isNotEmpty()) storage.put(key, loaded)
            return loaded
        }
    }

    private val storage = Storage<T>()

    fun cache(): Storage<T> = storage

    fun getStorage(): Storage<T> = storage

    val memoryCache: Storage<T>
        get() = storage

    /** A refresh of one entry from the network by [fetch]; see [RemoteLoader]. */
    fun remote(fetch: () -> List<T>): RemoteLoader<T> = RemoteLoader(storage, checkNotNull(executor), fetch)

    /**
     * Fetches the entry named by [key] when [expired] says so, and keeps a non-empty result; the
     * loader it builds reports whether it did.
     */
    class RemoteLoader<T>(
        private val storage: Storage<T>,
        private val executor: ExecutorService,
        private val fetch: () -> List<T>
    ) {
        private var expired: () -> Boolean = { true }

        fun expired(check: () -> Boolean): RemoteLoader<T> {
            expired = check
            return this
        }

        fun key(key: String): RequestDataLoader<T> = RequestDataLoader(executor) {
            if (!expired()) {
                false
            } else {
                val list = fetch()
                if (list.isNotEmpty()) storage.put(key, list)
                list.isNotEmpty()
            }
        }
    }

    fun loader(action: () -> List<T>): CacheLoader<T> = CacheLoader(storage, action)

    fun createLoader(action: () -> List<T>): CacheLoader<T> = loader(action)

    companion object {
        @JvmStatic
        fun <T> create(executor: ExecutorService?): HeyUnionCache<T> = HeyUnionCache(executor)
    }
}
