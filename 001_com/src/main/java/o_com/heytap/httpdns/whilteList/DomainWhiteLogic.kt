/*
 * Keeps the list of white-listed hosts for HTTP DNS and answers whether a given host is on it.
 * Reads go through a cache shared by the whole process, with the database as the source. A server
 * fetch happens when the list is empty, never pulled, or older than seven days. Every successful
 * fetch goes through saveWhiteList, which writes the database, the pull time, the cache and
 * WhiteHttpPolicy, then clears latelyIp on matching address-cache entries. The pull time in
 * SharedPreferences is shared state: zero means no successful pull yet, and both inDnList and
 * isWhiteDomainDataExpire branch on it.
 */
package o_com.heytap.httpdns.whilteList

import android.content.SharedPreferences
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import o_com.heytap.common.DatabaseCacheLoader
import o_com.heytap.common.HeyUnionCache
import o_com.heytap.common.RequestDataLoader
import o_com.heytap.common.util.TimeUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.dnsList.DnsAddressLogic
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import o_com.heytap.httpdns.env.WhiteHttpPolicy
import o_com.heytap.httpdns.env.HttpDnsConfig
import o_com.heytap.httpdns.serverHost.DnsServerClient
import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.nearx.taphttp.statitics.HttpStatHelper

/**
 * When dnsServiceClient is null, no network fetch ever runs: requestNetList yields false and
 * refreshWhiteList returns false.
 */
class DomainWhiteLogic(
    private val dnsEnv: EnvironmentVariant,
    private val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient?,
    private val statHelper: HttpStatHelper?
) {

    private val logger by lazy { deviceResource.getLogger() }

    /**
     * Comes from the companion singleton, so every instance shares one storage; the executor given
     * here matters only if this is the first creation.
     */
    val cache by lazy {
        getCacheInstance(deviceResource.getExecutor())
    }

    /**
     * Set only while refreshWhiteList is inside its fetch, so overlapping direct refreshes
     * collapse into one.
     */
    private val isRequestFlying = AtomicBoolean(false)

    /**
     * Reads a per-host flag stored under "gslb_force_local_dns_" plus the host; an absent key
     * yields false, and nothing in this class writes it.
     */
    fun isForceLocalDns(host: String): Boolean {
        val sp: SharedPreferences = deviceResource.getSharedPreferences()
        return sp.getBoolean("gslb_force_local_dns_" + host,
            false)
    }

    /**
     * Sends a failure stat tagged with the environment name, network type and config suffix; does
     * nothing when statHelper is null.
     */
    internal fun reportDomainWhiteFail(host: String, path: String, msg: String?) {
        statHelper?.report(false,
            host,
            path,
            dnsEnv.getEnvName(),
            deviceResource.getDeviceInfo().getNetworkType(),
            dnsConfig.getSuffix(),
            msg
        )
    }

    /**
     * Same report as the failure path, but with the success flag set.
     */
    internal fun reportDomainWhiteSuccess(host: String, path: String, msg: String?) {
        statHelper?.report(true,
            host,
            path,
            dnsEnv.getEnvName(),
            deviceResource.getDeviceInfo().getNetworkType(),
            dnsConfig.getSuffix(),
            msg
        )
    }

    private val packageName : String by lazy { deviceResource.getContext().packageName }

    /**
     * Built lazily, so dnsEnv.getWhiteHostUrl() is read on the first fetch rather than at
     * construction.
     */
    private val whiteRequest : DnsServerRequest<List<DomainWhiteEntity>> by lazy { object : DnsServerRequest<List<DomainWhiteEntity>>(
        dnsEnv.getWhiteHostUrl(),
        "whiteList"
    ) {
        @Throws(IOException::class)
        override fun parseResponseBody(responseBody: String): List<DomainWhiteEntity>? {

            // Unparseable JSON gives a null list, which both fetch paths treat as "nothing
            // fetched" without touching stored data.
            val response = RespDomainWhiteListData.fromJson(responseBody) ?: return null

            return when {
                response.code == HTTPDNS_SUCCESS_CODE -> {
                    response.data
                }
                // The single entity returned here is non-empty, so saveWhiteList stores it and
                // stamps the pull time, which holds off the next automatic pull for seven days.
                response.code == HTTPDNS_INVALID_APPID_CODE -> {
                    reportDomainWhiteFail(packageName,
                        DeviceInfoClient.OperatorDetail.NONE,
                        response.toString()
                    )
                    listOf(DomainWhiteEntity(packageName,
                        -1
                    ))
                }
                else -> {
                    // Any other code surfaces as an IOException carrying the server message
                    // instead of a list.
                    throw IOException(response.msg)
                }
            }
        }
    } }

    /**
     * Binds the shared cache to WHITE_DOMAIN_IN_CACHE_KEY, with the database query as its source.
     */
    private val databaseLoader: DatabaseCacheLoader<DomainWhiteEntity> by lazy { cache.createLoader { databaseHelper.getWhiteDomainList() }.forKey(WHITE_DOMAIN_IN_CACHE_KEY) }

    /**
     * Runs on the device executor; the loader result is true only when saveWhiteList actually
     * stored entries.
     */
    private val requestNetList : RequestDataLoader<DomainWhiteEntity> by lazy {
        databaseLoader.createDataLoader(
            deviceResource.getExecutor()
        ) {
            val list = dnsServiceClient?.call(whiteRequest)
            if (list != null) {
                logger.debug(
                    TAG,
                    "refresh white list from net ,size is " + list.size + ",update time " + TimeUtils.nowString()
                )

                return@createDataLoader saveWhiteList(list)
            }
            return@createDataLoader false
        }
    }

    /**
     * Saves a white list from the server and returns whether it held any domain. An empty server
     * list leaves the database, cache and pull time untouched, so the next check still sees stale or
     * missing data.
     */
    private fun saveWhiteList(list: List<DomainWhiteEntity>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        databaseHelper.addWhiteList(list)
        // Stamped before the cache put, so a reader that sees the new list also sees a non-zero
        // pull time.
        updateExpireTime()
        cache.getStorage().put(WHITE_DOMAIN_IN_CACHE_KEY, list)
        // Mirrors the hosts into WhiteHttpPolicy as well, so that set stays in step with the
        // database.
        WhiteHttpPolicy.addAll(list.map { it.host })

        //如果白名单更新成功后，需要把后缀为null的本地缓存数据的latelyIp置为null
        for (dns in list) {
            // Read inside the loop, so every host's key uses the carrier current at that moment.
            val ipStackType = deviceResource.getDeviceInfo().getCarrier()
            val noSuffixKey =
                createCacheKey(dns.host, ipStackType)
            // This is DnsAddressLogic's shared address cache; every entry under the key loses
            // latelyIp.
            val noSuffixData = DnsAddressLogic.getCacheInstance(deviceResource.getExecutor())
                .cache().get(noSuffixKey)
            for (data in noSuffixData) {
                data.latelyIp = null
            }
        }
        return true
    }

    /**
     * Loads the white list from the network when the local list is empty or expired.
     */
    fun init() {
        // Checked on every call; a list that is non-empty and pulled within seven days skips the
        // network.
        if (databaseLoader.load().isEmpty() || isWhiteDomainDataExpire()) {
            requestNetList.loadFromNet()
        }
    }

    /**
     * Seeds the database with a built-in list only before any server data exists.
     */
    fun setInnerWhiteList(dnList: List<String>?) {

        if (dnList == null) return

        val dbList: List<DomainWhiteEntity> = databaseHelper.getWhiteDomainList()

        val sp: SharedPreferences = deviceResource.getSharedPreferences()
        val updateTime: Long = sp.getLong(KEY_DN_LIST_PULL_TIME, 0)

        // Both conditions must hold: an empty database alone does not trigger seeding once a pull
        // has ever succeeded.
        if (dbList.isEmpty() && updateTime == 0L) {
            logger.debug(TAG, "setInnerWhiteList:$dnList")
            val whiteEntityList = ArrayList<DomainWhiteEntity>(dnList.size)

            for (host in dnList) {
                whiteEntityList.add(
                    DomainWhiteEntity(
                        host
                    )
                )
            }

            // Only the database is written; the pull time stays 0, so inDnList still triggers a
            // network request on a hit.
            databaseHelper.addWhiteList(whiteEntityList)

        }
    }


    /**
     * 指定的host是否在dn list白名单中
     *
     * @param host
     * @return true:在，false:不在
     */
    fun inDnList(host: String): Boolean {
        val sp: SharedPreferences = deviceResource.getSharedPreferences()
        val updateTime: Long = sp.getLong(KEY_DN_LIST_PULL_TIME, 0)

        val whiteList: MutableList<String?> = databaseLoader.load().map { it.host }.toMutableList()

        // Exact string match against the cached hosts; no case folding or wildcard handling.
        val hit = whiteList.contains(host)

        return when {
            hit -> {
                logger.debug(TAG, "host:" + host + " hit cache ,last update time is " + updateTime)
                // A hit on seeded data (pull time 0) still returns true but starts a background
                // fetch.
                if (updateTime == 0L) {
                    requestNetList.request()
                }
                true
            }
            // After a real pull, a miss is final: no request is made.
            updateTime != 0L && whiteList.isNotEmpty() -> {
                logger.debug(TAG, "host:" + host + " cache not hit ,last update time is " + updateTime)
                false
            }
            else -> {
                logger.debug(
                    TAG,
                    ("host:" + host + " not hit cache，local size is " + whiteList.size + ",last update time is " + updateTime) + " and will send request "
                )
                requestNetList.request()

                false
            }
        }
    }

    /**
     * 判断白名单是否需要刷新
     *
     * @return
     */
    @Synchronized
    fun isWhiteDomainDataExpire(): Boolean {

        val sp: SharedPreferences = deviceResource.getSharedPreferences()
        // A pull time of 0 always counts as expired; a pull 6 days ago (518400000 ms) does not.
        val updateTime: Long = sp.getLong(KEY_DN_LIST_PULL_TIME, 0)

        // seven days
        return (TimeUtils.currentTimeMillis() - updateTime) >= 604800000L
    }

    /**
     * 请求白名单
     *
     * @return
     */
    fun refreshWhiteList(): Boolean {
        // A caller that loses the race gets false immediately rather than waiting for the running
        // fetch.
        if (isRequestFlying.compareAndSet(false, true)) {
            logger.debug(TAG, "resend white list request.")
            // Stays null when there is no client or the call returns null, and both cases end as
            // false.
            var isRefresh: Boolean? = null
            try {
                if (dnsServiceClient != null) {
                    val list = dnsServiceClient.call(whiteRequest)
                    isRefresh = if (list != null) {
                        logger.debug(
                            TAG,
                            "refresh white list from net ,size is " + list.size + ",update time " + TimeUtils.nowString()
                        )
                        saveWhiteList(list)
                    } else {
                        null
                    }
                }
            } finally {
                // Clears the flag even if the call throws, so a failed refresh cannot block later
                // ones.
                isRequestFlying.set(false)
            }
            return isRefresh == true
        }
        return false
    }

    /**
     * Internal accessors expose private state to the rest of the module.
     */
    internal fun getRequestFlying(): AtomicBoolean = isRequestFlying

    internal fun getLoggerOf() = logger

    internal fun getWhiteRequestOf(): DnsServerRequest<List<DomainWhiteEntity>> = whiteRequest

    internal fun updateExpireTimeOf() = updateExpireTime()

    /**
     * Concatenates host, carrier and suffix, using "-1" for a blank suffix. For example, "a.com"
     * with carrier "cm" gives "a.comcm-1", and a null carrier gives "a.comnull-1".
     */
    fun createCacheKey(host: String, carrier: String?): String {
        val suffix: String = dnsConfig.getSuffix()
        val noSuffixKey = host + carrier + (if (suffix.isBlank()) "-1" else suffix)
        return noSuffixKey
    }


    /**
     * 更新白名单的获取时间
     */
    @Synchronized
    private fun updateExpireTime() {
        // apply() writes asynchronously, but the in-memory value is visible to getLong right away.
        deviceResource.getSharedPreferences()
            .edit()
            .putLong(KEY_DN_LIST_PULL_TIME, TimeUtils.currentTimeMillis())
            .apply()
    }


    companion object {

        /**
         * SharedPreferences key for the last successful pull time in milliseconds; 0 means none.
         */
        const val KEY_DN_LIST_PULL_TIME = "dn_list_pull_time"

        const val TAG = "WhiteDnsLogic"

        const val WHITE_DOMAIN_IN_CACHE_KEY = "white_domain_cache_key"

        /**
         * Volatile so the double-checked read below sees a fully built cache.
         */
        @Volatile
        private var cacheInstance: HeyUnionCache<DomainWhiteEntity>? = null

        /**
         * Only the first caller's executor is used; later executors are ignored.
         */
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            if (cacheInstance == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (cacheInstance == null) {
                        cacheInstance = HeyUnionCache.create(executor)
                    }
                }
            }
            return cacheInstance!!
        }

    }
}
