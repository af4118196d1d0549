/*
 * Tags each DNS request with a boolean flag chosen from the host before passing it down the chain.
 * A forced-local host is checked first and wins over the white list.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.common.Logger
import o_com.heytap.common.bean.DnsResponse
import o_com.heytap.common.interceptor.IDnsInterceptor
import o_com.heytap.common.interceptor.ICommonInterceptor.Chain
import o_com.heytap.httpdns.env.HttpDnsEnv

/**
 *
 * @description 在白名单中则设置useHttpDns=true 否则=false
 */
internal class DomainWhiteInterceptor(private val whiteDnsLogic: DomainWhiteLogic, private val logger: Logger?) : IDnsInterceptor {

    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }

    override fun intercept(chain: Chain): DnsResponse {
        var req = chain.request()
        val host = req.dnsIndex.host
        //强制走本地DNS
        val forceLocal = whiteDnsLogic.isForceLocalDns(host)
        if (forceLocal) {
            // Only the force-local flag is set on this path; the HTTP DNS flag is left unset.
            req.putBoolean(HttpDnsEnv.forceLocalDnsKey(), forceLocal)
            logger?.d(TAG, "force local dns :$host")
            return chain.proceed(req)
        } else {
            //在白名单中走HttpDns
            val inWhiteList = whiteDnsLogic.inDnList(host)
            // The flag is written even when false, so every request that is not forced local
            // carries an explicit value.
            req.putBoolean(HttpDnsEnv.useHttpDnsKey(), inWhiteList)
            if (!inWhiteList) {
                logger?.d(TAG, ":$host not in white list")
            }
            return chain.proceed(req)
        }
    }
}
