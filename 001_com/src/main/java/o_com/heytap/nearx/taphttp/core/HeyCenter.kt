package o_com.heytap.nearx.taphttp.core

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import o_com.heytap.common.Logger
import o_com.heytap.common.bean.DnsRequest
import o_com.heytap.common.bean.DnsResponse
import o_com.heytap.common.iinterface.HostIpHandler
import o_com.heytap.common.iinterface.PathSwitchHandler
import o_com.heytap.common.interceptor.ICommonInterceptor
import o_com.heytap.common.interceptor.IDnsInterceptor
import o_com.heytap.httpdns.dnsList.DnsIndex
import okhttp3.httpdns.IpInfo

/**
 * The network centre's shared parts: the services registered by type (package provider, request
 * handler, host configs ...) and the IO executor. An instance is one app's centre: its components
 * (device info, statistics ...), the dns interceptors a lookup passes through in the order they
 * were added, and the handlers the http-dns service registers.
 */
class HeyCenter(val context: Context, val logger: Logger) {

    private val components = ConcurrentHashMap<Class<*>, Any>()
    private val dnsInterceptors = CopyOnWriteArrayList<IDnsInterceptor>()

    @Volatile
    var hostIpHandler: HostIpHandler? = null
        private set

    @Volatile
    var pathSwitchHandler: PathSwitchHandler? = null
        private set

    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addInterceptor(interceptor: IDnsInterceptor) {
        dnsInterceptors.add(interceptor)
    }

    fun registerHostIpHandler(handler: HostIpHandler) {
        hostIpHandler = handler
    }

    fun registerPathSwitchHandler(handler: PathSwitchHandler) {
        pathSwitchHandler = handler
    }

    /**
     * Passes the lookup of [host] through the dns interceptors; when none answers, [localDns]
     * (the system resolver's part) does.
     */
    fun lookup(host: String, port: Int?, localDns: () -> List<IpInfo>): List<IpInfo> {
        val request = DnsRequest(DnsIndex(host, port))
        return DnsChain(dnsInterceptors, 0, request, localDns).proceed(request).ips
    }

    private class DnsChain(
        private val interceptors: List<IDnsInterceptor>,
        private val index: Int,
        private val request: DnsRequest,
        private val localDns: () -> List<IpInfo>
    ) : ICommonInterceptor.Chain {
        override fun request(): DnsRequest = request

        override fun proceed(request: DnsRequest): DnsResponse =
            if (index < interceptors.size) {
                interceptors[index].intercept(DnsChain(interceptors, index + 1, request, localDns))
            } else {
                DnsResponse.Builder(request).ips(localDns().toMutableList()).build()
            }
    }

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
