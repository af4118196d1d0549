package o_com.heytap.nearx.taphttp.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The network centre's shared parts: the services registered by type (package provider, request
 * handler, host configs ...) and the IO executor.
 */
class HeyCenter {

    /** Services by the type they are registered under. */
    class ServiceHolder {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        fun <T : Any> register(clazz: Class<T>, service: T) {
            services[clazz] = service
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> resolve(clazz: Class<T>): T? = services[clazz] as T?
    }

    companion object {
        @JvmField
        val holder = ServiceHolder()

        private val io: ExecutorService by lazy { Executors.newCachedThreadPool() }

        @JvmStatic
        fun <T : Any> addService(clazz: Class<T>, service: T) = holder.register(clazz, service)

        @JvmStatic
        fun <T> getService(clazz: Class<T>): T? = holder.resolve(clazz)

        @JvmStatic
        fun ioExecutor(): ExecutorService = io
    }
}
