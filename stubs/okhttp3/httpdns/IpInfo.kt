/*
 * Stand-in for the http-dns extension of the vendor's OkHttp build (not served; plain OkHttp has
 * no such class): one resolved address of a host, as the http-dns layer stores and hands it to
 * the client.
 */
package okhttp3.httpdns

import java.net.InetAddress
import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

@DbEntity(tableName = "ip_info", indices = ["host,carrier,dnsType"])
data class IpInfo @JvmOverloads constructor(
    @DbFiled var host: String = "",
    @DbFiled var dnsType: Int = 0,
    @DbFiled var ttl: Long = 0L,
    @DbFiled var carrier: String = "",
    @DbFiled var ip: String = "",
    @DbFiled var port: Int = 0,
    @DbFiled var weight: Int = 0,
    @DbFiled var dnUnitSet: String = "",
    @DbFiled var failCount: Int = 0,
    @DbFiled var failTime: Long = 0L,
    @DbFiled var expire: Long = 0L
) {
    var _id: Long = 0L

    /** The resolved address of [ip], looked up once. */
    @Transient
    var inetAddress: InetAddress? = null
        get() = field ?: runCatching { InetAddress.getByName(ip) }.getOrNull()?.also { field = it }

    @Transient
    var inetAddressList: List<InetAddress>? = null
        get() = field ?: inetAddress?.let { listOf(it) }

    /** Whether the address is past its time to live. */
    fun isExpire(): Boolean = expire in 1 until System.currentTimeMillis()
}
