package o_com.heytap.httpdns.domainUnit

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

/**
 * The unit set (server group) a host belongs to for the app's [aug] and [adg], as the http-dns
 * server named it; [expiredAt] when it must be asked again.
 */
@DbEntity(tableName = "domain_unit", indices = ["host,aug"])
data class DomainUnitEntity @JvmOverloads constructor(
    @DbFiled var dnUnitSet: String = "",
    @DbFiled var expiredAt: Long = 0L,
    @DbFiled var host: String? = "",
    @DbFiled var aug: String? = "",
    @DbFiled var adg: String? = ""
) {
    var _id: Long = 0L
}
