/*
 * Resolves a host through HeyCenter's HTTP DNS lookup and turns each returned domain entry into
 * DnsInfo records, one per resolved address. The trailing lambda given to the lookup only logs and
 * returns an empty list, so an empty or null result ends as an empty list.
 */
package o_com.heytap.httpdns.webkit.extension.api

import o_com.heytap.common.util.IpUtils
import o_com.heytap.httpdns.dnsList.DnsIndex
import o_com.heytap.nearx.taphttp.core.HeyCenter

internal class DnsImpl(private val heyCenter: HeyCenter) : DnsNearX {

    companion object {
        const val TAG = "DnsNearX"
    }

    private val logger by lazy {
        heyCenter.logger
    }

    override fun lookup(host: String): List<DnsInfo> {
        return lookupWith(DnsIndex(host))
    }

    private fun lookupWith(dnsIndex: DnsIndex): List<DnsInfo> {
        val domainList = heyCenter.lookup(dnsIndex.host, dnsIndex.port) {
            logger.i(TAG, "fall back to local dns")
            emptyList()
        }
        if (domainList.isNullOrEmpty()) {
            logger.i(TAG, "http dns lookup is empty")
            return emptyList()
        }
        logger.i(TAG, "http dns lookup size: ${domainList.size}")
        val result = arrayListOf<DnsInfo>()
        for (domain in domainList) {
            // Only a valid IP keeps its TTL; otherwise the TTL is 0
            val ttl = if (IpUtils.isValidIp(domain.ip)) domain.ttl else 0L
            // An entry with several addresses yields several DnsInfo sharing its TTL, weight and
            // port; a null address list or a null hostAddress adds nothing.
            domain.inetAddressList?.forEach {
                it.hostAddress?.let {
                    result.add(DnsInfo(it, ttl, domain.weight, domain.port))
                }
            }
        }
        return result
    }
}
