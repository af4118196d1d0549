/*
 * Replaces the stored record for one host, carrier and dnsType in a database transaction callback.
 * The AddressInfo row and then its IpInfo rows are each deleted by that key and rewritten from
 * addressInfo, with each delete running before its insert.
 */
package o_com.heytap.httpdns

import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.httpdns.dnsList.AddressInfo
import okhttp3.httpdns.IpInfo

class AddressInfoUpdateTransaction internal constructor(
        private val addressInfo: AddressInfo
) : IDbTransactionCallback {

    /**
     * Single quotes in host and carrier are doubled, so a value such as a'b is written as 'a''b'
     * and stays one SQL string literal.
     */
    override fun onTransaction(db: ITapDatabase): Boolean {
        // remove old data
        db.delete("host = '${addressInfo.host?.replace("'", "''")}' AND carrier = '${addressInfo.carrier?.replace("'", "''")}' AND dnsType = '${addressInfo.dnsType}'", AddressInfo::class.java)

        // insert new data
        db.insert(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)

        // remove old data
        db.delete("host = '${addressInfo.host?.replace("'", "''")}' AND carrier = '${addressInfo.carrier?.replace("'", "''")}' AND dnsType = '${addressInfo.dnsType}'", IpInfo::class.java)

        // insert new data
        db.insert(addressInfo.ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)

        return true
    }
}
