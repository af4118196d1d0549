package o_com.heytap.httpdns.webkit.extension.api

/** One resolved address as the web view takes it. */
data class DnsInfo(val ip: String, val ttl: Long, val weight: Int, val port: Int)
