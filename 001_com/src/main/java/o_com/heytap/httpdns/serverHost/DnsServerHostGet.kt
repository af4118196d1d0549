package o_com.heytap.httpdns.serverHost

/**
 * Where [DnsServerClient] finds the dns server: known server hosts, the domain, and backup IPs.
 */
interface DnsServerHostGet {
    val serverHosts: List<ServerHostInfo>
    val domain: String
    val backupIps: List<String>

    /** The url base (scheme://host:port) and the Host header for [info], or null if unusable. */
    fun getIpPair(info: ServerHostInfo): Pair<String, String?>?
}
