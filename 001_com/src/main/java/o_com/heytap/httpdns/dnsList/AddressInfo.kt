package o_com.heytap.httpdns.dnsList

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled
import okhttp3.httpdns.IpInfo

/**
 * The resolved addresses of one host for one carrier and resolving kind; [ipList] holds the
 * addresses (kept in their own table) and [latelyIp] the one used last.
 */
@DbEntity(tableName = "address_info", indices = ["host,carrier,dnsType"])
data class AddressInfo @JvmOverloads constructor(
    @DbFiled var host: String = "",
    @DbFiled var dnsType: Int = 0,
    @DbFiled var carrier: String = "",
    @DbFiled var port: Int = 0,
    @DbFiled var timestamp: Long = System.currentTimeMillis()
) {
    var _id: Long = 0L

    /** The address used last, offered first while it still matches; not stored. */
    @Volatile
    var latelyIp: IpInfo? = null

    val ipList: MutableList<IpInfo> = java.util.concurrent.CopyOnWriteArrayList()
}
