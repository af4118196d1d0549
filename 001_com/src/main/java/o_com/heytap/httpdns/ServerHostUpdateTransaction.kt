/*
 * Replaces the server host rows stored under one presetHost in a database transaction callback: it
 * deletes the old rows, tags each entry with the converted carrier, then inserts them all.
 */
package o_com.heytap.httpdns

import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.httpdns.serverHost.ServerHostInfo

class ServerHostUpdateTransaction internal constructor(
        private val presetHost: String,
        private val serverHosts: List<ServerHostInfo>,
        private val carrierName: String?
) : IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        // remove old data
        db.delete("presetHost = '${presetHost.replace("'", "''")}'", ServerHostInfo::class.java)

        // apply the carrier to every entry
        serverHosts.forEach {
            // This sets the field on the caller's own objects, so the list passed in is changed
            // too.
            it.carrier = ConversionUtils.convertCarrier(carrierName)
        }

        db.insert(serverHosts, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
