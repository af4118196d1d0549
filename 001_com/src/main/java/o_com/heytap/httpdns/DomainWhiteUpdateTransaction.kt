/*
 * Rewrites the domain white list inside a database transaction callback: a delete on
 * DomainWhiteEntity runs first, then the given list is inserted with replace-on-conflict.
 */
package o_com.heytap.httpdns

import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.httpdns.whilteList.DomainWhiteEntity

class DomainWhiteUpdateTransaction internal constructor(
        private val domains: List<DomainWhiteEntity>
) : IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        db.delete("", DomainWhiteEntity::class.java)

        // insert new data
        db.insert(domains, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)

        return true
    }
}
