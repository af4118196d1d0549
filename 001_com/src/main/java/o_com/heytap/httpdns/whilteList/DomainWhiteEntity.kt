package o_com.heytap.httpdns.whilteList

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

/**
 * A host on the http-dns white list (resolved through the http-dns server); [flag] -1 marks the
 * placeholder row kept when the server refused the app.
 */
@DbEntity(tableName = "domain_white_list")
data class DomainWhiteEntity @JvmOverloads constructor(
    @DbFiled(isUnique = true) var host: String = "",
    @DbFiled var flag: Int = 0,
    @DbFiled var timestamp: Long = System.currentTimeMillis()
) {
    var _id: Long = 0L
}
