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

    /** A server with a host and time left is usable. */
    fun isValid(): Boolean = host.isNotEmpty() && expiredAt > System.currentTimeMillis()
}
