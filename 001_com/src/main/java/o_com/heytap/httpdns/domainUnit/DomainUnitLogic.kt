package o_com.heytap.httpdns.domainUnit

import o_com.heytap.common.HeyUnionCache
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.dnsList.DnsAddressLogic
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.HttpDnsConfig
import o_com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService

/**
 * 域名单元缓存
 */
class DomainUnitLogic(val dnsConfig: HttpDnsConfig,
                      val deviceResource: DeviceResource,
                      val databaseHelper: HttpDnsDao,
                      private val statHelper : HttpStatHelper? ) {
    companion object CacheFactory {
        private const val logTag = "DnUnitLogic"
        private const val BLANK_SUBSTITUTE = "-1"
        val NULL_SET_MARKER = "special-null-set"
        /** The unit set asked for, and given to addresses, when a host has none of its own. */
        const val defaultDnUnitSet = "default"
        @Volatile
        private var sCache: HeyUnionCache<DomainUnitEntity>? = null


        private fun setCache(k: HeyUnionCache<DomainUnitEntity>?) {
            sCache = k
        }

        private fun getCache(): HeyUnionCache<DomainUnitEntity>? = sCache

        // Shared cache, created once on first use
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<DomainUnitEntity> {
            if (getCache() == null) {
                // This locks on this class rather than DnsAddressLogic, so each logic keeps its
                // own shared cache. The inner check means the cache is created only once.
                synchronized(DomainUnitLogic::class.java) {
                    if (getCache() == null) {
                        setCache(HeyUnionCache.create(executor))
                    }
                }
            }
            return getCache()!!
        }
    }

    fun createCacheKey(host: String): String {
        var tKeyType = dnsConfig.aug()
        if (tKeyType.isBlank()) {
            tKeyType = BLANK_SUBSTITUTE
        }
        // A blank aug becomes "-1", so host "a.com" gives the key "a.com#-1".
        return host + "#" + tKeyType
    }

    private val loggerLazy = lazy { deviceResource.logger() }
    private val cacheLazy =
            lazy { getCacheInstance(deviceResource.executor()) }

    val cache by cacheLazy
    fun getDnUnitLocal(host: String): String? {
        val cacheKey = createCacheKey(host)
        val memDomainUnitEntity = cache.loader {
            // The filter compares against the raw aug, not the "-1" substitute. A blank aug
            // therefore matches only entities whose aug equals it exactly.
            val tKeyType = dnsConfig.aug()
            val tDomainUnitEntities = databaseHelper.getDnUnitSet(host)
            // This keeps only entities that match both the current aug and the device's adg. The
            // first one left wins.
            tDomainUnitEntities.filter { it.aug == tKeyType }
                    .filter { it.adg == deviceResource.deviceInfo().adg() }
        }.key(cacheKey).get().firstOrNull()
        // This is null when no entity matched.
        return memDomainUnitEntity?.dnUnitSet
    }

    /** The provider a host is switched to: its unit set, null when none is known. */
    fun getProviderName(host: String): String? = getDnUnitLocal(host)

    /** "ip:port" of the address the host was reached at last, null when none is known. */
    fun getClientIpPort(host: String): String? {
        val ip = DnsAddressLogic(dnsConfig, deviceResource, databaseHelper).getLocalAddressInfo(host)?.latelyIp
            ?: return null
        return ip.ip + ":" + ip.port
    }
}
