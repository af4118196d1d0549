package com.oplus.nearx.track.internal.storage.db.app.balance.entity

/**
 * One minute-bucket of the balance check: how many events were created and how many uploaded
 * at [eventTime]; [sequenceId] names the bucket once it is sent.
 */
interface IBalanceCompleteness {
    var _id: Long
    val eventTime: Long
    var sequenceId: String?
    val createNum: Long
    val uploadNum: Long
}
