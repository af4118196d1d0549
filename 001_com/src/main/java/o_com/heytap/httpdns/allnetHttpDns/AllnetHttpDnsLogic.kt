/*
 * Resolves a host name to a list of IP entries through one cached AllnetDnsSub per host, and
 * returns null when external DNS is unsupported, globally disabled, the host is empty or the host
 * is already an IP literal. The companion builds a single process-wide instance once, under a
 * class lock, and getDnsList delegates to it, so every lookup yields null until init has run. The
 * per-host subs live in a concurrent map and are dropped once a lookup leaves them invalid.
 * Returned entries get InetAddress objects built from their IP literals before they are handed
 * back.
 */
package o_com.heytap.httpdns.allnetHttpDns

import android.content.Context
import o_com.heytap.common.Logger
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.common.util.IpUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.env.ApiEnv
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * Construction fails with IllegalArgumentException from require when appId or appSecret is empty.
 */
public class AllnetHttpDnsLogic(
    private val envVariant: EnvironmentVariant,
    private val httpDnsDao: HttpDnsDao,
    val deviceResource: DeviceResource,
    private val allnetDnsConfig: AllnetDnsConfig
) {

    private val appContextLazy: Context by lazy {
        deviceResource.context.applicationContext
    }

    private val loggerLazy: Logger by lazy {
        deviceResource.logger
    }

    private val threadExecutorLazy: ExecutorService by lazy {
        deviceResource.executor
    }

    /**
     * Keyed by host; an entry is removed only after its own lookup reports the sub invalid, so
     * concurrent callers for one host normally share a sub.
     */
    private val subMap = ConcurrentHashMap<String, AllnetDnsSub>()

    /**
     * Read once at construction, so a later change on envVariant is not seen here.
     */
    private val isExtDnsSupport: Boolean = envVariant.isExtDnsSupport

    init {
        require(allnetDnsConfig.appId.isNotEmpty()) { "appId cannot be null" }
        require(allnetDnsConfig.appSecret.isNotEmpty()) { "appSecret cannot be null" }
        logger.debug(
            TAG,
            "init. appId:" + allnetDnsConfig.appId
        )
    }

    /**
     * A null result means this path did not handle the host, which is not the same as an empty
     * list returned by a sub.
     */
    private fun getDnsListInner(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
        if (!isExtDnsSupport) {
            return null
        }
        if (host.isEmpty()) {
            logger.verbose(TAG, "ignore empty host. url:$url")
            return null
        }
        if (!globalEnabled) {
            logger.debug(TAG, "allnet global disabled. ignore host:$host")
            return null
        }
        if (IpUtils.isIpAddress(host)) {
            logger.verbose(TAG, "ignore ip. host($host)")
            return null
        }
        // Entries are mutated in place, so the caller receives the same objects with inetAddress
        // filled in.
        val dnsList = getSubDnsList(host, url, onlyCache)
        if (dnsList != null) {
            for (ipInfo in dnsList) {
                createAddressSocket(ipInfo)
            }
            if (ConversionUtils.orZero(dnsList.size) > 0) {
                logger.info(TAG, "lookup ext dns $dnsList")
            }
        }
        return dnsList
    }

    private fun getSubDnsList(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
        if (!globalEnabled) {
            return null
        }
        val allnetDnsSub: AllnetDnsSub
        val existingSub = subMap[host]
        if (existingSub != null) {
            allnetDnsSub = existingSub
            logger.debug(TAG, "get exist sub($host)")
        } else {
            val createdSub = AllnetDnsSub(host, envVariant, deviceResource, httpDnsDao)
            // Two threads can both miss the map; for example, A's put wins, so B gets A's sub back
            // as previousSub, releases its own unused sub and uses A's.
            val previousSub = subMap.putIfAbsent(host, createdSub)
            if (previousSub != null) {
                createdSub.release()
            }
            allnetDnsSub = previousSub ?: createdSub
            logger.debug(TAG, "create sub($host)")
        }
        var staleSub = false
        // Locking on the sub serialises lookups and the invalidation below for one host, while
        // different hosts proceed in parallel.
        val dnsList: List<IpInfo>? = synchronized(allnetDnsSub) {
            // Another thread may have removed and released this sub between the map read and
            // taking the lock; the identity check catches that case.
            if (subMap[host] !== allnetDnsSub) {
                staleSub = true
                null
            } else {
                val list = allnetDnsSub.lookup(url, onlyCache, allnetDnsConfig.appId, allnetDnsConfig.appSecret)
                if (!allnetDnsSub.isValid()) {
                    // The two-argument remove deletes only if the host still maps to this exact
                    // sub, so a newer sub is never evicted.
                    subMap.remove(host, allnetDnsSub)
                    allnetDnsSub.release()
                    logger.debug(TAG, "sub ($host) cache release")
                } else {
                    logger.debug(TAG, "sub($host) still in the cache")
                }
                list
            }
        }
        if (staleSub) {
            // The retry finds or creates a fresh sub; it repeats only while a stale sub keeps
            // being hit.
            return getSubDnsList(host, url, onlyCache)
        }
        return dnsList
    }

    // Builds the InetAddress objects straight from the IP literal, no DNS lookup involved.
    private fun createAddressSocket(ipInfo: IpInfo) {
        try {
            // A string that is neither IPv4 nor IPv6 leaves the entry unchanged.
            if (IpUtils.isIpv4(ipInfo.ip)) {
                val inetAddress = InetAddress.getByAddress(ipInfo.host, IpUtils.ipv4ToBytes(ipInfo.ip))
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            } else if (IpUtils.isIpv6(ipInfo.ip)) {
                val inetAddress: InetAddress = InetAddress.getByName(ipInfo.ip)
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            }
        } catch (e: UnknownHostException) {
            // On failure the entry keeps whatever inetAddress it already had, and the remaining
            // entries are still processed.
            logger.error(TAG, "create inetAddress fail " + ipInfo.ip)
        }
    }

    private val logger: Logger
        get() = loggerLazy

    public companion object {
        private const val TAG: String = "AllnetHttpDnsLogic"
        private var regionForExtDns: String? = ""

        private var sSimpleInstance: AllnetHttpDnsLogic? = null

        /**
         * Checked by both getDnsListInner and getSubDnsList; while it is false, every lookup
         * returns null.
         */
        private var globalEnabled: Boolean = true

        private var globalCallback: AllnetHttpDnsCallback? = null

        public fun setRegion(region: String) {
            regionForExtDns = region
        }

        public fun init(
            context: Context?,
            region: String,
            appId: String,
            appSecret: String,
            executor: ExecutorService,
            deviceResource: DeviceResource
        ): AllnetHttpDnsLogic? {
            if (context == null) {
                return null
            }
            // Only the first successful call builds the instance; later calls ignore their
            // arguments and return the existing one, and a null context returns null even after
            // setup.
            if (sSimpleInstance == null) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (sSimpleInstance == null) {
                        regionForExtDns = region
                        val envVariant = EnvironmentVariant(
                            ApiEnv.RELEASE,
                            region.uppercase(Locale.getDefault())
                        )
                        val httpDnsDao: HttpDnsDao = HttpDnsDao .getDataBase(context)
                        context.getSharedPreferences("allnetHttpDnsInstance", Context.MODE_PRIVATE)
                        val allnetDnsConfig = AllnetDnsConfig(
                            true,
                            region,
                            appId,
                            appSecret
                        )
                        sSimpleInstance = AllnetHttpDnsLogic(
                            envVariant,
                            httpDnsDao,
                            deviceResource,
                            allnetDnsConfig
                        )
                    }
                }
            }
            return sSimpleInstance
        }

        public fun getDnsList(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
            return sSimpleInstance?.getDnsListInner(host, url, onlyCache)
        }

        /**
         * Returns false when no callback is set, so HTTP DNS is not forbidden by default.
         */
        public fun forbidHttpdns(context: Context?, host: String?, port: Int?, url: String?): Boolean {
            return globalCallback?.forbidHttpdns(context, host, port, url) ?: false
        }
    }
}
