/*
 * Declares storage for one app's balance buckets. Writers add counts through the two insert
 * methods, tagging each with an upload type. Readers fetch the timed, real-time and hash buckets
 * through the matching queries. The rows once sent go back through removeBalance, and
 * cleanOverdueBalance drops old rows.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness

/**
 * The balance counts of one app: created and uploaded events per minute and upload type.
 */
interface BalanceEventDao {
    fun insertBalanceCreateCount(eventTime: Long, createNum: Long, uploadType: Int)

    fun insertBalanceUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int)

    /**
     * Each query may return null, and not only an empty list, so callers must handle both.
     */
    fun queryBalanceCompleteness(): List<BalanceCompleteness>?

    fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>?

    fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>?

    fun removeBalance(list: List<IBalanceCompleteness>?)

    fun cleanOverdueBalance()
}
