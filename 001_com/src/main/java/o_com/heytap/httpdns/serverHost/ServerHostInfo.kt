package o_com.heytap.httpdns.serverHost

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

/**
 * One http-dns server serving [presetHost] for [carrier]: its host, port, scheme and until when
 * it may be used.
 */
@DbEntity(tableName = "server_host", indices = ["presetHost"])
data class ServerHostInfo @JvmOverloads constructor(
    @DbFiled var presetHost: String = "",
    @DbFiled var carrier: String = "",
    @DbFiled var host: String = "",
    @DbFiled var port: Int = 0,
    @DbFiled var scheme: String = "http",
    @DbFiled var expiredAt: Long = 0L
) {
    var _id: Long = 0L

    /** Not stored: the share of lookups this server gets. */
    var weight: Int = 0

    /** A server with a host is usable; whether its time is up is [isExpired]. */
    fun isValid(): Boolean = host.isNotEmpty()

    fun isExpired(): Boolean = expiredAt <= System.currentTimeMillis()

    /** Serves [presetHost] for [carrier] (carriers compared as the dns server keys them). */
    fun isMatched(presetHost: String, carrier: String): Boolean =
        this.presetHost == presetHost && this.carrier.trim().equals(carrier.trim(), ignoreCase = true)
}
