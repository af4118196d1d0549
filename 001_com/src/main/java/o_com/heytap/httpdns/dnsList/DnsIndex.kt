package o_com.heytap.httpdns.dnsList

/** The host (and port, when one is asked for) a lookup is for. */
data class DnsIndex @JvmOverloads constructor(val host: String, val port: Int? = null)
