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
    /** When the address goes stale: [ttl] seconds from its making, or never for no ttl. */
    @DbFiled var expire: Long = if (ttl > 0) System.currentTimeMillis() + ttl * 1000 else 0L
) {
    var _id: Long = 0L

    /** Why the address last failed. */
    var failMsg: String? = null

    constructor(
        host: String, dnsType: Int, ttl: Long, carrier: String, ip: String, port: Int, weight: Int,
        dnUnitSet: String, failCount: Int, failTime: Long, failMsg: String?, expire: Long,
        inetAddress: InetAddress?, inetAddressList: List<InetAddress>?
    ) : this(host, dnsType, ttl, carrier, ip, port, weight, dnUnitSet, failCount, failTime, expire) {
        this.failMsg = failMsg
        this.inetAddress = inetAddress
        this.inetAddressList = inetAddressList
    }

    /** Whether the address failed within the last [windowMs] milliseconds. */
    @JvmOverloads
    fun isFailedRecently(windowMs: Long = 1800000L): Boolean =
        failTime > 0 && System.currentTimeMillis() - failTime < windowMs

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
