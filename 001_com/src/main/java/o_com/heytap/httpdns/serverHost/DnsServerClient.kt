/*
 * Sends one DnsServerRequest to a series of DNS server endpoints until a parsed reply passes the
 * request's own check. call works through three tiers in order: random picks from serverHosts
 * resolved by getIpPair, then the domain, then each backup IP. Each attempt goes through
 * requestAction, which builds the URL and headers and turns the reply, or any exception, into a
 * ServerHostResponse. sendRequest passes the built request to the IRequestHandler service, wrapped
 * in appTrace when one is present.
 */
package o_com.heytap.httpdns.serverHost

import java.io.IOException
import o_com.heytap.common.Logger
import o_com.heytap.common.bean.HostConfig
import o_com.heytap.common.iinterface.HostConfigProvider
import o_com.heytap.common.iinterface.IRequestHandler
import o_com.heytap.common.iinterface.PackageProvider
import o_com.heytap.common.url.CommonUrlBuilder
import o_com.heytap.common.util.CollectionUtil
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import o_com.heytap.nearx.net.IRequest
import o_com.heytap.nearx.net.IResponse
import o_com.heytap.nearx.taphttp.core.HeyCenter
import o_com.heytap.trace.IAppTrace

class DnsServerClient(
    private val env: EnvironmentVariant,
    private val logger: Logger?,
    private val appTrace: IAppTrace?,
    private val hostContainer: DnsServerHostGet,
    private val deviceResource: DeviceResource
) {

    /**
     * Tries the server host IPs in random order, then the domain, then the backup IPs,
     * until a parsed result passes the request's check.
     */
    fun <RESULT> call(request: DnsServerRequest<RESULT>): RESULT? {
        // Works on a copy, so removing tried entries leaves hostContainer.serverHosts unchanged.
        val ipInfo = hostContainer.serverHosts.toMutableList()
        if (ipInfo.isNotEmpty()) {
            while (ipInfo.size > 0) {
                val info = CollectionUtil.pickRandom(ipInfo)!!
                // Removing each pick makes the loop run once per entry, in random order.
                ipInfo -= info
                val pair = hostContainer.getIpPair(info)
                // Entries without an IP pair are skipped without sending a request.
                if (pair != null) {
                    val hostResult =
                        requestAction(pair.first, pair.second, request)
                    val result = request.parseAction?.invoke(hostResult)
                    // A null checkAction compares as false, so every tier is tried and no result
                    // is returned early.
                    if (request.checkAction?.invoke(result) == true) {
                        return result
                    }
                }
            }
        }

        // result holds the last parsed value, so call can return a result that failed the check,
        // or null if no tier ran.
        var result: RESULT? = null
        var hostResult: ServerHostResponse?
        val domain: String = hostContainer.domain
        if (domain.isNotEmpty()) {
            logger?.debug(TAG, "get $domain ip info is null and retry use domain ")
            hostResult =
                requestAction(domain, null, request)
            result = request.parseAction?.invoke(hostResult)
            if (request.checkAction?.invoke(result) == true) {
                return result
            }
        }
        val ips: List<String> = hostContainer.backupIps
        if (ips.isNotEmpty()) {
            for (ip in ips) {
                if (ip == null || ip.isEmpty()) {
                    continue
                }
                // The host config is looked up by domain for each backup IP; if there is no
                // config, that IP is skipped.
                val hostConfigProvider =
                    HeyCenter.getService(HostConfigProvider::class.java)
                val config: HostConfig? = hostConfigProvider?.getHostConfig(domain)
                if (config != null) {
                    hostResult = requestAction(
                        config.scheme + "://" + ip,
                        config.host, request
                    )
                    result = request.parseAction?.invoke(hostResult)
                    if (request.checkAction?.invoke(result) == true) {
                        return result
                    }
                }
            }
            return result
        }

        return result
    }


    private fun <RESULT> requestAction(
        host: String,
        headerHost: String?,
        request: DnsServerRequest<RESULT>
    ): ServerHostResponse {
        // 拼接完整url
        val url = host + request.path
        val camUrl = CommonUrlBuilder.of(url)
        request.param.forEach {
            camUrl.addParam(it.key, it.value)
        }
        val requestUrl = camUrl.build()
        val builder = IRequest.Builder().url(requestUrl)
        // The domain tier passes null, so it sends no explicit Host header; the IP tiers do send
        // one.
        if (null != headerHost) {
            builder.addHeader("Host", headerHost)
        }
        builder.addHeader("Connection", "Close")
        builder.addHeader(UrlBuilder.Header.headerName(), UrlBuilder.Header.headerValue())
        val packageProvider = HeyCenter.getService(
            PackageProvider::class.java
        )!!
        builder.addHeader("Package-Name", packageProvider.packageName)
        // Exactly one of the two GSLB headers is sent, chosen by the request flag.
        if (request.addTapGlsbHeader) {
            builder.addHeader("TAP-GSLB", deviceResource.getGslbKeyFor(host))
        } else {
            builder.addHeader("TAP-GSLB-KEY", deviceResource.gslbKey)
        }
        // Request headers are added after the defaults.
        request.header.forEach { (t, u) ->
            builder.addHeader(t, u)
        }

        // All three timeouts are 2000 ms.
        builder.setTimeOut(
            2 * 1000,
            2 * 1000,
            2 * 1000
        )
        logger?.debug(
            TAG,
            "request dns server: " + camUrl.build() + " ,header:" + builder.header + ", hostInHeader:" + headerHost + ", fast:" + true
        )
        // Any exception becomes a failed ServerHostResponse, so call moves on to the next endpoint
        // instead of throwing.
        return try {
            val response = sendRequest(builder.build())
            // key is null when there is no response or the reply has no such header; it is passed
            // to saveGslbKey either way.
            val key = response?.header?.get("TAP-GSLB-KEY")
            deviceResource.saveGslbKey(key)
            return ServerHostResponse.create(
                TAG,
                requestUrl,
                response,
                request.checkSign,
                env,
                logger
            )
        } catch (e: java.lang.Exception) {
            logger?.debug(TAG, "dns server failed $e")
            ServerHostResponse(null, false, null, e.toString())
        }
    }


    @Throws(IOException::class)
    fun sendRequest(request: IRequest): IResponse? {
        val service = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        // Without appTrace, or when trace yields null, the handler's response is returned from a
        // direct call.
        return appTrace?.trace(request, "GET") {
            service.handle(request)
        } ?: service.handle(request)
    }

    companion object {
        private const val TAG = "DnsServerHost.Client"
    }
}
