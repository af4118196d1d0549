package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

/**
 * The balance counts of timed events.
 */
@DbEntity(tableName = "balance_completeness")
data class BalanceCompleteness @JvmOverloads constructor(
    override var _id: Long = 0L,
    @DbFiled(dbColumnName = "event_time", isUnique = true)
    override val eventTime: Long = 0L,
    @DbFiled(dbColumnName = "sequence_id")
    override var sequenceId: String? = "0",
    @DbFiled(dbColumnName = "create_num")
    override val createNum: Long = 0L,
    @DbFiled(dbColumnName = "upload_num")
    override val uploadNum: Long = 0L
) : IBalanceCompleteness
