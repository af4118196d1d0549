/*
 * Replaces IpInfo rows in one database transaction callback, deleting by each entry's host,
 * carrier and dnsType before inserting.
 */
package o_com.heytap.httpdns

import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import okhttp3.httpdns.IpInfo

class IpInfoReplaceTransaction internal constructor(
        private val ipInfos: List<IpInfo>
) : IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        ipInfos.forEach {
            db.delete("host = '${it.host?.replace("'", "''")}' AND carrier = '${it.carrier?.replace("'", "''")}' AND dnsType = '${it.dnsType}'", IpInfo::class.java)
        }

        // All deletes finish first, so batch entries sharing a key don't erase each other.
        db.insert(ipInfos, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
