package o_com.heytap.httpdns

/**
 * Tells the http client that a host's addresses changed, so it can drop connections to addresses
 * that are no longer listed. A client that pools connections sets [listener]; none does in this
 * build yet, so a change is told to nobody.
 */
object HttpDnsEvictor {
    @Volatile
    @JvmStatic
    var listener: ((host: String, ips: List<String>) -> Unit)? = null

    @JvmStatic
    fun evict(host: String, ips: List<String>) {
        listener?.invoke(host, ips)
    }
}
