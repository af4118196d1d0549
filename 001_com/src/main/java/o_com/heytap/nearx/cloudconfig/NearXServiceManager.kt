package o_com.heytap.nearx.cloudconfig

import java.util.concurrent.ConcurrentHashMap

/**
 * The components an instance runs with (http client, area host, retry policy ...), one a type.
 */
internal class NearXServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> registerService(clazz: Class<T>, impl: T) {
        if (impl != null) services[clazz] = impl as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
}
