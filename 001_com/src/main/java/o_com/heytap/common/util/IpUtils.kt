package o_com.heytap.common.util

/** Tells ip literals from host names and turns an IPv4 literal into its four bytes. */
object IpUtils {
    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")
    private val IPV6 = Regex("^\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.%a-zA-Z]*]?$")

    @JvmStatic
    fun isIpv4(ip: String?): Boolean = ip != null && IPV4.matches(ip)

    @JvmStatic
    fun isIpv6(ip: String?): Boolean = ip != null && ip.contains(':') && IPV6.matches(ip)

    @JvmStatic
    fun isIp(ip: String?): Boolean = isIpv4(ip) || isIpv6(ip)

    @JvmStatic
    fun isIpAddress(ip: String?): Boolean = isIp(ip)

    @JvmStatic
    fun isValidIp(ip: String?): Boolean = isIp(ip)

    /** The four bytes of an IPv4 literal. */
    @JvmStatic
    fun ipToBytes(ip: String): ByteArray = ip.split('.').map { it.toInt().toByte() }.toByteArray()

    @JvmStatic
    fun ipv4ToBytes(ip: String): ByteArray = ipToBytes(ip)
}
