package o_com.heytap.httpdns.webkit.extension.api

/** The http-dns lookup offered to the web view's network stack. */
interface DnsNearX {
    fun lookup(host: String): List<DnsInfo>
}
