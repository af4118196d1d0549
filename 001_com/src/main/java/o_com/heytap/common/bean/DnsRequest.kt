package o_com.heytap.common.bean

import o_com.heytap.httpdns.dnsList.DnsIndex

/**
 * One lookup as it passes the dns interceptors: the host (and port) asked for, and the flags and
 * extras the interceptors set for the ones after them.
 */
class DnsRequest @JvmOverloads constructor(
    val dnsIndex: DnsIndex,
    val region: String = "",
    val isCacheDisabled: Boolean = false
) {
    private val flags = HashMap<String, Boolean>()
    private val extras = HashMap<String, String>()

    fun putBoolean(key: String, value: Boolean) {
        flags[key] = value
    }

    fun hasFlag(key: String, default: Boolean): Boolean = flags[key] ?: default

    fun setExtra(key: String, value: String) {
        extras[key] = value
    }
}
