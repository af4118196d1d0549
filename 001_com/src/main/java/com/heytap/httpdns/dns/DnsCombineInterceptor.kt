/*
 * Chooses where a DNS request's addresses come from inside an interceptor chain. A forced-local
 * flag or a positive forbid check passes the request straight down the chain. Otherwise, a
 * whitelisted request with HTTP DNS enabled uses the combined lookup, and other requests use the
 * all-net lookup when that is enabled. A null or empty result also goes down the chain, while any
 * addresses are returned directly.
 */
package com.heytap.httpdns.dns

import o_com.heytap.common.Logger
import o_com.heytap.common.bean.DnsRequest
import o_com.heytap.common.bean.DnsResponse
import o_com.heytap.common.interceptor.ICommonInterceptor
import o_com.heytap.common.interceptor.IDnsInterceptor
import o_com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsCallback
import o_com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import o_com.heytap.httpdns.env.HttpDnsEnv
import okhttp3.httpdns.IpInfo

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger?,
    private val enableHttpDns: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    val extDnsCallback: AllnetHttpDnsCallback?
) :
    IDnsInterceptor {
    companion object {
        private const val TAG = "DnsCombineInterceptor"
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        // Either condition alone skips every HTTP DNS path; by short-circuiting, the forbid check
        // runs only when the flag is absent.
        if (request.hasFlag(HttpDnsEnv.forceLocalDnsKey(), false)
            || forbidHttpdns(request, extDnsCallback, dnsCombineLogic)
        ) {
            logger?.i(TAG, "domain force local dns")
            return chain.proceed(request)
        }

        val ipList: List<IpInfo>?
        val inWhite = request.hasFlag(HttpDnsEnv.useHttpDnsKey(), false)
        if (enableHttpDns && inWhite) {
            logger?.i(TAG, "enter domain unit and ipList")
            // A non-null first element is stored on the request under the domain unit key; the
            // second element becomes the address list.
            val (dispatch, data) = dnsCombineLogic.combineLookup(request.dnsIndex)
            ipList = data
            dispatch?.let {
                request.setExtra(HttpDnsEnv.dnUnitKey(), it)
            }

        } else if (allNetHttpDnsEnable) {
            logger?.i(TAG, "dns unit ignore,for not in white list enter all net dns")
            // The third argument turns caching on exactly when the request has not disabled its
            // cache.
            ipList = AllnetHttpDnsLogic.getDnsList(
                request.dnsIndex.host,
                request.region,
                !request.isCacheDisabled
            )
        } else {
            logger?.i(
                TAG,
                "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$inWhite"
            )
            ipList = emptyList()
        }

        // Null and empty lists both fall back to the rest of the chain, so the else branch's empty
        // list always ends up here.
        if (ipList.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        // Code 100 marks a resolved result; toMutableList hands the builder a new list built from
        // the addresses.
        return DnsResponse.Builder(chain.request())
            .ips(ipList.toMutableList())
            .code(100)
            .build()
    }


    /**
     * A non-null external callback replaces AllnetHttpDnsLogic.forbidHttpdns entirely; both
     * receive the same four arguments.
     */
    fun forbidHttpdns(
        source: DnsRequest,
        c: AllnetHttpDnsCallback?,
        dnsCombineLogic: DnsCombineLogic
    ): Boolean {
        if (c != null) {
            return c.forbidHttpdns(
                dnsCombineLogic.deviceResource.context,
                source.dnsIndex.host,
                source.dnsIndex.port,
                source.region
            )
        } else {
            return AllnetHttpDnsLogic.forbidHttpdns(
                dnsCombineLogic.deviceResource.context,
                source.dnsIndex.host,
                source.dnsIndex.port,
                source.region
            )
        }

    }

}
