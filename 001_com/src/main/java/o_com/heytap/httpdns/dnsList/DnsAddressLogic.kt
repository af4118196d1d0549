/*
 * Looks up the locally stored HTTP DNS address record for a host, using one cache shared by every
 * instance in the process. getLocalAddressInfo builds a key from the host, the device carrier and
 * the config's aug() value, then reads that key from the cache. The loader it gives the cache
 * queries the database. The cache and the device info are created lazily, on first use.
 */
package o_com.heytap.httpdns.dnsList

import o_com.heytap.common.HeyUnionCache
import o_com.heytap.common.bean.DnsType
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService

class DnsAddressLogic(private val dnsConfig: HttpDnsConfig,
                      val deviceResource: DeviceResource,
                      val database: HttpDnsDao) {
    companion object CacheFactory {
        /**
         * Volatile lets the unlocked null check see a cache that another thread has just set.
         */
        @Volatile
        private var sCache: HeyUnionCache<AddressInfo>? = null

        private fun setCache(k: HeyUnionCache<AddressInfo>?) {
            sCache = k
        }

        private fun getCache(): HeyUnionCache<AddressInfo>? = sCache

        // Shared cache, created once on first use
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<AddressInfo> {
            if (getCache() == null) {
                synchronized(DnsAddressLogic::class.java) {
                    if (getCache() == null) {
                        setCache(HeyUnionCache.create(executor))
                    }
                }
            }
            return getCache()!!
        }

    }

    fun createCacheKey(host: String, carrier: String?): String {
        var tKeyType = dnsConfig.aug()
        if (tKeyType.isBlank()) {
            tKeyType = "-1"
        }
        // A null carrier concatenates as "null", so host "a.com" with a blank aug() gives
        // "a.comnull-1".
        return host + carrier + tKeyType
    }


    private val cacheLazy = lazy { getCacheInstance(deviceResource.executor()) }
    private val deviceInfoLazy = lazy { deviceResource.deviceInfo() }
    val cache by cacheLazy
    private val deviceInfo by deviceInfoLazy

    fun getLocalAddressInfo(host: String): AddressInfo? {
        val carrier = deviceInfo.carrier()
        val cacheKey = createCacheKey(host, carrier)
        return cache.loader {
            val ret = database.queryAddressInfoList(host, DnsType.TYPE_HTTP, ConversionUtils.nonNull(carrier))

            // An empty list makes firstOrNull return null when no record is stored.
            if (ret == null) {
                emptyList()
            } else {
                listOf(ret)
            }
        }.key(cacheKey).get().firstOrNull()
    }
}
