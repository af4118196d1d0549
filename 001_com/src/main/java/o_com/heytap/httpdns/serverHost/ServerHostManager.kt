/*
 * Supplies server host entries for a preset host, read from a cache that falls back to the
 * database, and refreshes them in the background from a remote endpoint once a stored expiry time
 * has passed. getServerHostList loads the entries, filters them by preset host and carrier in
 * selectValidIps, and whitelists their hosts in WhiteHttpPolicy. It then returns fresh entries, or
 * expired ones while checkUpdateServerHost queues a refresh on ioExecutor. updateServerHostThread
 * parses the response lines and writes the result to the cache, the database and a per-host expiry
 * in SharedPreferences. Outcomes go to statHelper when it is present.
 */
package o_com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import android.text.TextUtils
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import o_com.heytap.common.Logger
import o_com.heytap.common.HeyUnionCache
import o_com.heytap.common.bean.ListWithExpired
import o_com.heytap.common.iinterface.IDevice
import o_com.heytap.common.iinterface.IRequestHandler
import o_com.heytap.common.iinterface.PackageProvider
import o_com.heytap.common.manager.CarrierManager
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.common.util.TimeUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import o_com.heytap.httpdns.env.HttpDnsConfig
import o_com.heytap.httpdns.env.WhiteHttpPolicy
import o_com.heytap.nearx.net.IRequest
import o_com.heytap.nearx.net.IResponse
import o_com.heytap.nearx.taphttp.core.HeyCenter
import o_com.heytap.nearx.taphttp.statitics.HttpStatHelper

class ServerHostManager(
    private val envariant: EnvironmentVariant,
    private val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: HttpDnsDao,
    private val statHelper: HttpStatHelper?,
) {

    companion object {
        /**
         * The preset host is appended to this prefix, so each preset host keeps its own expiry
         * entry.
         */
        const val KEY_SERVER_HOST_EXPIRED_AT = "server_host.expired_at"
        private const val TAG = "DnsServerHost.Manager"
        /**
         * 3000 ms, used for all three timeouts passed to setTimeOut.
         */
        private const val timeOutMill: Int = 3 * 1000

    }

    /**
     * Preset hosts with a refresh in progress; refreshes are skipped while a host is in this set,
     * and it is touched from ioExecutor threads.
     */
    private val updatingHost = CopyOnWriteArraySet<String>()
    private val spConfig: SharedPreferences by lazy { deviceResource.spConfig }
    private val logger: Logger by lazy { deviceResource.logger }
    private val deviceInfo: IDevice by lazy { deviceResource.deviceInfo }

    /**
     * getServerHostList supplies a database loader and the preset host as key on each read, and
     * updateServerHostThread puts freshly parsed lists into its cache().
     */
    val cacheLoader: HeyUnionCache<ServerHostInfo> by lazy {
        HeyUnionCache.create<ServerHostInfo>(deviceResource.ioExecutor)
    }

    private fun checkUpdateServerHost(presetHost: String) {
        // A missing key reads as 0, so the first call for a preset host always counts as expired
        // and queues a refresh.
        val expiredAt = spConfig.getLong(KEY_SERVER_HOST_EXPIRED_AT + presetHost, 0L)
        if (expiredAt < TimeUtils.currentTimeMillis()) {
            // The carrier is read on the calling thread and captured for the background task.
            val carrier = deviceInfo.carrier
            deviceResource.ioExecutor.execute {
                updateServerHost(presetHost, carrier)
            }
        }
    }

    /**
     * Returns null for a null or empty preset host, when no matching entries exist, or when any
     * returned entry has host "-". Fresh entries are returned without a refresh; expired entries
     * are still returned, but a refresh is queued first.
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        if (presetHost.isNullOrEmpty()) {
            return null
        }
        val carrier = deviceInfo.carrier

        val outCarrier = ConversionUtils.orDefault(carrier)

        // toMutableList makes a new list, so invalid entries that selectValidIps removes are
        // dropped only from this local copy and not from the cached list.
        val outList = cacheLoader.loader {
            databaseHelper.queryServerListByHost(presetHost) ?: emptyList()
        }.key(presetHost).get().toMutableList()

        val validIpList = selectValidIps(presetHost, outCarrier, outList)
        if (!validIpList.list.isNullOrEmpty()) {
            // 将服务器网段添加至白名单
            validIpList.list?.map {
                it.host
            }?.filterNotNull()?.toList()?.let {
                WhiteHttpPolicy.addAll(it)
            }

            validIpList.list?.filter {
                it.scheme != "https"
            }?.map {
                it.presetHost.replace("http://", "")
            }?.let {
                WhiteHttpPolicy.addAll(it)
            }
        }

        logger.d(
            TAG,
            "get ip list $presetHost from cache:${validIpList.list},${validIpList}"
        )
        // Fresh results return here without ever calling checkUpdateServerHost.
        if (!validIpList.expired) {

            if (!validIpList.list.isNullOrEmpty()) {
                validIpList.list.orEmpty().forEach {
                    // A single "-" host anywhere in the list turns the whole result into null.
                    if (it.host == "-") {
                        return null
                    }
                }
                return validIpList.list
            }
        }
        // Reached with expired or empty results; the refresh runs asynchronously, so this call
        // still answers from the old data.
        checkUpdateServerHost(presetHost)
        if (validIpList.list == null || validIpList.list.isNullOrEmpty()) {
            return null
        } else {
            if (validIpList.expired) {
                validIpList.list.orEmpty().forEach {
                    if (it.host == "-") {
                        return null
                    }
                }
            }
            return validIpList.list
        }
    }

    /**
     * Splits the entries that match presetHost and carrier into invalid, expired and fresh ones.
     * For example, with one invalid, one expired and one fresh match, the result is [fresh] with
     * expired false; without the fresh one, it is [expired] with expired true. Entries that do not
     * match are ignored.
     */
    private fun selectValidIps(
        presetHost: String,
        carrier: String,
        list: MutableList<ServerHostInfo>?,
    ): ListWithExpired<ServerHostInfo> {
        // When the input is null or empty, this object is returned without its fields set.
        val listResult = ListWithExpired<ServerHostInfo>()
        if (!list.isNullOrEmpty()) {
            val valids = mutableListOf<ServerHostInfo>()
            val expired = mutableListOf<ServerHostInfo>()
            val removes = mutableListOf<ServerHostInfo>()
            list.forEach {
                if (it.isMatched(presetHost, carrier)) {
                    if (!it.isValid()) {
                        removes.add(it)
                        return@forEach
                    }
                    if (it.isExpired()) {
                        expired.add(it)
                        return@forEach
                    }
                    valids.add(it)
                }
            }
            removes.forEach {
                // Invalid entries are removed from the caller's list, not only left out of the
                // result.
                list.remove(it)
            }
            if (valids.isNotEmpty()) {
                listResult.list = valids
                listResult.expired = false
            } else {
                listResult.list = expired
                listResult.expired = true
            }
        }
        return listResult
    }

    /**
     * Runs on ioExecutor; the host stays in updatingHost until the request and parsing have
     * finished.
     */
    private fun updateServerHost(host: String, outCarrier: String?) {
        if (updatingHost.contains(host)) {
            return
        }
        updatingHost.add(host)
        updateServerHostThread(host, outCarrier)
        updatingHost.remove(host)
    }


    /**
     * Its return value is ignored by updateServerHost; the results take effect through the cache,
     * the database and spConfig.
     */
    private fun updateServerHostThread(host: String, carrier: String?): List<ServerHostInfo>? {
        var carrierInResponse: String? = carrier
        val urlStr = "${UrlBuilder.host(envariant)}${UrlBuilder.Path.serverHostList}?region=${envariant.region}"

        val accessKey = deviceResource.gslbKey
        val requestBuilder = IRequest.Builder().apply {
            url(urlStr)
            setTimeOut(timeOutMill, timeOutMill, timeOutMill)
            addHeader("Connection", "Close")
            addHeader(UrlBuilder.Header.key, UrlBuilder.Header.value)
            // Needs a registered PackageProvider; the !! throws before the request is sent if none
            // is found.
            addHeader("Package-Name", HeyCenter.getService(PackageProvider::class.java)!!.packageName)
            addHeader("TAP-GSLB-KEY", accessKey)

            // The prefix check ignores case, so "HTTPS:" also adds the forceHttps header.
            if (host.startsWith("https:", true)) {
                addHeader("forceHttps", "1")
            }
        }

        logger.d(TAG, "request host server. url:${urlStr} ,header:${requestBuilder.getHeader()}")

        var debugPort: Int? = null
        val result = try {
            requestBuilder.build().sendRequest().let {
                val newCarrier = it.getHeader()?.get("TAP-GSLB-KEY")
                // The response's TAP-GSLB-KEY replaces the carrier only when it is non-empty and
                // the passed carrier is either the default carrier or equal to the current access
                // key.
                if (!TextUtils.isEmpty(newCarrier)
                    && (carrier == CarrierManager.defaultCarrier || accessKey == carrier)
                ) {
                    carrierInResponse = newCarrier
                }
                // The stored key is overwritten with the header value in every successful
                // response, even when that value is empty or null.
                deviceResource.gslbKey = newCarrier

                // This port only replaces parsed ports in non-release environments.
                debugPort = it.getHeader()["httpdns_debug_port"]?.toIntOrNull()

                ServerHostResponse.create(
                    TAG,
                    urlStr,
                    it,
                    true,
                    envariant,
                    logger
                )
            }
        } catch (e: Exception) {
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            // Any exception in sending or parsing the response becomes an unsuccessful result, so
            // the failure branch below reports it.
            ServerHostResponse(null, false, null, e.toString())
        }

        if (result.success) {
            reportServerHostSuccess(
                UrlBuilder.Path.serverHostList, "", ConversionUtils.orDefault(result.message)
            )
            val body = result.body
            if (!body.isNullOrEmpty()) {
                val updateTime = TimeUtils.currentTimeMillis()
                // Sets a provisional expiry 300000 ms ahead, so a body that yields no valid lines
                // still blocks new refreshes for five minutes.
                spConfig.edit().putLong(
                    KEY_SERVER_HOST_EXPIRED_AT + host,
                    updateTime + 5 * 60 * 1000
                )
                    .apply()
                val result = mutableListOf<ServerHostInfo>()

                // Tracks the earliest expiredAt among the parsed entries; Long.MAX_VALUE means
                // none were kept.
                var hostExpiredTime = Long.MAX_VALUE
                // Splits on LF or CRLF line endings.
                body.split("\r?\n".toRegex()).forEach { line ->
                    parseServerHostLine(host, ConversionUtils.orDefault(carrierInResponse), line)?.let {
                        if (it.isValid()) {
                            if (!envariant.isRelease && debugPort != null) {
                                it.port = ConversionUtils.orDefault(debugPort)
                            }
                            result.add(it)
                            // For entries expiring at now+600 s and now+300 s, hostExpiredTime
                            // ends as now+300000 ms.
                            if (hostExpiredTime > it.expiredAt) {
                                hostExpiredTime = ConversionUtils.orDefault(it.expiredAt)
                            }
                        }
                    }
                }
                if (result.isNotEmpty()) {
                    cacheLoader.cache().put(host, result)
                    databaseHelper.updateServerHostList(host, carrierInResponse, result)

                    // Lowers the expiry further to the earliest expiredAt of any server host
                    // stored in the database.
                    for (serverHost in databaseHelper.queryServerHostList().orEmpty()) {
                        if (serverHost.expiredAt < hostExpiredTime) {
                            hostExpiredTime = serverHost.expiredAt
                        }
                    }
                    // Replaces the five-minute provisional expiry with the computed one.
                    if (!(hostExpiredTime == Long.MAX_VALUE)) {
                        spConfig.edit()
                            .putLong(KEY_SERVER_HOST_EXPIRED_AT + host, hostExpiredTime)
                            .apply()
                    }

                    return result
                }
            } else {
                logger.i(
                    TAG,
                    "updateServerHostThread success but body empty. msg:${ConversionUtils.orDefault(
                        result.message
                    )}"
                )
            }
        } else {
            reportServerHostFail(
                UrlBuilder.Path.serverHostList, "",
                ConversionUtils.orDefault(result.message)
            )
            logger.w(
                TAG,
                "updateServerHostThread failed. msg:${ConversionUtils.orDefault(result.message)}"
            )
        }

        return null
    }


    private fun reportServerHostFail(
        path: String,
        host: String,
        msg: String,
    ) {
        // Skipped when statHelper is null; the host argument is passed as an empty string by both
        // callers.
        statHelper?.reportServerHost(
            false, path, host, envariant.region,
            deviceResource.deviceInfo.networkType, dnsConfig.appId, msg
        )
    }

    private fun reportServerHostSuccess(
        path: String,
        host: String,
        msg: String,
    ) {
        statHelper?.reportServerHost(
            true, path, host, envariant.region,
            deviceResource.deviceInfo.networkType, dnsConfig.appId, msg
        )
    }

    private fun parseServerHostLine(
        presetHost: String, carrier: String, line: String,
    ): ServerHostInfo? {
        if (line.isEmpty()) return null

        val parts = line.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size < 3) return null

        val host = ServerHostInfo(presetHost, carrier)
        try {
            host.host = parts[0]
            val expiredSecond = parts[1].toInt()
            if (expiredSecond <= 0) return null

            // Multiplying by 1000L keeps the arithmetic in Long, so large second counts do not
            // overflow Int.
            host.expiredAt = expiredSecond * 1000L + TimeUtils.currentTimeMillis()
            host.scheme = when (parts[2].toInt()) {
                // Any flag other than 1 falls back to "http".
                0 -> "http"
                1 -> "https"
                else -> "http"
            }

        } catch (e: Throwable) {
            return null
        }

        // The default port follows the scheme; updateServerHostThread may later replace it with
        // the debug port.
        host.port = if (host.scheme == "https") 443 else 80
        host.weight = 1
        return host
    }

    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse {
        return (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(this)
    }
}
