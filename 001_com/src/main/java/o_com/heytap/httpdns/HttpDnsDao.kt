/*
 * Stores HTTP DNS state in one process-wide TapDatabase: domain units, whitelisted domains, server
 * hosts, IP entries and address entries. Read methods run parameterised queries. On any exception
 * they log it and return an empty list, an empty map or null, depending on the method. Write
 * methods run inside doTransaction callbacks, and their exceptions are logged and swallowed, so
 * callers never see a database failure. queryAddressInfoList chains two reads: it loads the
 * AddressInfo row, then refills its ipList from the IpInfo rows that share the same host, dnsType
 * and carrier.
 */
package o_com.heytap.httpdns

import android.content.Context
import o_com.heytap.baselib.database.DbConfig
import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.param.QueryParam
import o_com.heytap.common.Logger
import o_com.heytap.common.bean.DnsType
import o_com.heytap.common.util.toNonNullString
import o_com.heytap.httpdns.dnsList.AddressInfo
import o_com.heytap.httpdns.domainUnit.DomainUnitEntity
import o_com.heytap.httpdns.serverHost.ServerHostInfo
import o_com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

/**
 * The constructor is private, so getDataBase is the only way to get an instance.
 */
class HttpDnsDao private constructor(
        val context: Context,
        private val logger: Logger?,
        private var processFlag: String?
) {

    companion object {
        @Volatile
        private var instance: HttpDnsDao? = null

        /**
         * Double-checked locking means only the first call's logger and processFlag take effect.
         * Later calls get the same instance whatever arguments they pass. The singleton keeps the
         * application context rather than the context it was given.
         */
        fun getDataBase(context: Context, logger: Logger? = null, processFlag: String? = "", appIdSuffix: String = ""): HttpDnsDao {
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        instance = HttpDnsDao(context.applicationContext, logger, processFlag)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Built on first access, so the database file is opened only when a DAO method first touches
     * it. Version is fixed at 1.
     */
    val database: TapDatabase by lazy {
        val dbConfig = DbConfig(dbName,
                1,
                arrayOf(
                        DomainUnitEntity::class.java,
                        DomainWhiteEntity::class.java,
                        ServerHostInfo::class.java,
                        IpInfo::class.java,
                        DomainUnitEntity::class.java,
                        AddressInfo::class.java
                ))
        TapDatabase(context, dbConfig)
    }

    /**
     * Read inside the database initializer, so it is resolved on first database access. For
     * example, processFlag "push" gives "net_okhttp_v3_push.db", while null or "" gives
     * "net_okhttp_v3.db".
     */
    private val dbName: String by lazy {
        if (!processFlag.isNullOrEmpty()) {
            "net_okhttp_v3_${processFlag}.db"
        } else {
            "net_okhttp_v3.db"
        }
    }

    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(DomainWhiteUpdateTransaction(dnList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
    }

    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        var whiteList: List<DomainWhiteEntity> = emptyList()
        try {
            val queryParam = QueryParam()
            val entityList = database.query(queryParam, DomainWhiteEntity::class.java)
            // A null query result becomes an empty list, so callers never receive null from this
            // method.
            whiteList = entityList ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "getWhiteDomainList sqlite error")
            whiteList = emptyList()
        }

        return whiteList
    }

    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        var resultList: List<DomainUnitEntity> = emptyList()
        try {
            // The host is bound as a selection argument through the ? placeholder rather than
            // spliced into the SQL text.
            resultList = database.query(
                    QueryParam(false, null, "host = ?", arrayOf(host)),
                    DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "getDnUnitSet sqlite error")
            resultList = emptyList()
        }

        return resultList
    }

    /**
     * 清空指定host下的aug的数据，aug为空则字段host下的所有数据
     */
    fun clearDnUnitSet(host: String, aug: String) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase)
                        : Boolean {
                    // 单引号转义，避免拼接的条件语句被篡改
                    val resultCount = if (aug.toNonNullString().isEmpty()) {
                        // For example, host a'b becomes the literal 'a''b' inside the where
                        // clause.
                        db.delete("host = '${host.replace("'", "''")}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${host.replace("'", "''")}' and aug='${aug.replace("'", "''")}'", DomainUnitEntity::class.java)
                    }
                    logger?.debug("HttpDnsDao", "updateDnUnitSet del ${host}: $resultCount")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
    }

    /**
     * 删除对应host（aug不为空时限定aug）的旧实体数据，再存储本次实体
     * @param setInfo 本次unit实体
     */
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase)
                        : Boolean {
                    // 单引号转义，避免拼接的条件语句被篡改
                    val resultCount = if (setInfo.aug.toNonNullString().isEmpty()) {
                        db.delete("host = '${host?.replace("'", "''")}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${host?.replace("'", "''")}' and aug='${setInfo.aug?.replace("'", "''")}'", DomainUnitEntity::class.java)
                    }
                    // Replace-on-conflict lets the insert overwrite a row that the delete did not
                    // remove.
                    val insertRet = db.insert(listOf(setInfo),
                            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.debug("HttpDnsDao", "updateDnUnitSet del ${setInfo}: $resultCount and insertRet:${insertRet?.firstOrNull()}")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        var res: AddressInfo? = null
        try {
            // Selection arguments are strings, so the enum's numeric value is converted with
            // toString. Only the first matching row is used.
            res = database.query(QueryParam(false, null, "host = ? AND dnsType = ? AND carrier = ?", arrayOf(host, dnsType.value().toString(), carrier)),
                    AddressInfo::class.java)?.firstOrNull()
            // Runs even when no AddressInfo row was found. Its own catch turns failures into null.
            val ipList = queryIpInfoList(host, dnsType, carrier)
            // The loaded ipList is replaced only when both the address row and the IP query result
            // are non-null. An empty IP result clears the list, while a null result leaves it as
            // stored.
            res?.ipList?.apply {
                ipList?.let {
                    clear()
                    addAll(it)
                }
            }
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryAddressInfoList sqlite error")
            res = null
        }
        return res
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.doTransaction(AddressInfoUpdateTransaction(addressInfo))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(IpInfoReplaceTransaction(ipList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
    }

    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        var res: List<IpInfo>? = null
        try {
            res = database.query(QueryParam(false, null, "host = ? AND dnsType = ? AND carrier = ?", arrayOf(host, dnsType.value().toString(), carrier)),
                    IpInfo::class.java)
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoList sqlite error")
            res = null
        }
        return res
    }

    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        // Declared as a val and assigned once in try. The catch returns early, so res is always
        // assigned before the final return.
        val res: Map<String, List<IpInfo>>
        try {
            res = database.query(QueryParam(false, null, "dnsType = ?", arrayOf(dnsType.value().toString())),
                    IpInfo::class.java)?.groupBy {
                // The group key is host and carrier concatenated with no separator. For example,
                // host "a.com" with carrier "cmcc" gives the key "a.comcmcc".
                it.host + it.carrier
            } ?: emptyMap()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoByType sqlite error")
            return emptyMap()
        }
        return res
    }

    fun queryServerHostList(): List<ServerHostInfo>? {
        var res: List<ServerHostInfo>? = null
        try {
            // A null result is passed straight through, unlike getWhiteDomainList, which maps null
            // to an empty list.
            res = database.query(QueryParam(), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryServerHostList sqlite error")
            res = null
        }
        return res
    }

    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        var res: List<ServerHostInfo>? = null
        try {
            // Filters on the presetHost column, not on a column named host.
            res = database.query(QueryParam(false, null, "presetHost = ?", arrayOf(host)), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryServerListByHost sqlite error")
            res = null
        }
        return res
    }

    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            // The carrier may be null and is passed to the transaction unchanged.
            database.doTransaction(ServerHostUpdateTransaction(presetHost, list, carrier))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateServerHostList sqlite error")
        }
    }

}
