package o_com.heytap.common.bean

/**
 * How an address was resolved: by the system resolver, the http-dns server or the all-net
 * (external) http-dns.
 */
enum class DnsType(private val type: Int) {
    TYPE_LOCAL(0),
    TYPE_HTTP(1),
    TYPE_HTTP_ALLNET(2);

    fun value(): Int = type

    companion object {
        @JvmStatic
        fun valueOf(type: Int): DnsType = values().firstOrNull { it.type == type } ?: TYPE_LOCAL
    }
}
