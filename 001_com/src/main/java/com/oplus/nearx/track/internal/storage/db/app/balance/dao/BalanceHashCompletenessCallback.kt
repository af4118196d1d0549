/*
 * Runs inside a database transaction on hash completeness rows and passes its result back through
 * the shared resultList reference, which the caller reads once the transaction has run.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness

import java.util.UUID

import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.baselib.database.param.QueryParam

import kotlin.jvm.internal.Ref

/**
 * Gives every row without a sequence id a random one, then loads all rows that have a sequence id.
 */
internal class BalanceHashCompletenessCallback(private val resultList: Ref.ObjectRef<List<BalanceHashCompleteness>?>) :
    IDbTransactionCallback {
    override fun onTransaction(db: ITapDatabase): Boolean {
        db.query(QueryParam(whereClause = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceHashCompleteness::class.java)?.forEach {
            val contentValues = ContentValues()
            contentValues.put("sequence_id", UUID.randomUUID().toString())
            // The update matches rows by event_time, so every id-less row with that time gets the
            // same UUID; e.g. two rows at time 100 both take the first UUID, and the second pass
            // then matches nothing.
            db.update(contentValues, "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceHashCompleteness::class.java)
        }
        resultList.element = db.query(QueryParam(whereClause = "sequence_id!=0 AND sequence_id IS NOT NULL"), BalanceHashCompleteness::class.java)
        return true
    }
}
