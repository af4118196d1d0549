/*
 * Keeps per-event-time balance counters, a created count and an uploaded count, in three tables
 * picked by upload type: realtime, hash, and a default table for any other value. The two insert
 * methods run in a database transaction: they look for the open row of an event time, marked by
 * sequence_id=0, then insert a new entity if there is none or add the count to it with an SQL
 * UPDATE. queryBalanceCompleteness seals open default-table rows by giving each a random sequence
 * id, then returns every sealed row. removeBalance deletes rows by event time and sequence id, and
 * cleanOverdueBalance drops rows older than seven days of NTP time.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import com.oplus.nearx.track.internal.utils.getLogger
import o_com.heytap.baselib.database.IDbTransactionCallback
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.param.QueryParam
import java.util.UUID

/**
 * appId is used only in log text; every method works through the one shared database.
 */
internal class BalanceEventDaoImpl(private val appId: Long, private val database: TapDatabase) :
    BalanceEventDao {

    /**
     * Adds createNum to the open row for eventTime. For example, a first call with eventTime=1000
     * and createNum=3 inserts a row whose createNum is 3. A second call with createNum=2 finds
     * that row and runs the UPDATE, so create_num becomes 5.
     */
    override fun insertBalanceCreateCount(
        eventTime: Long,
        createNum: Long,
        uploadType: Int
    ) {
        // The try/catch sits inside the callback, so onTransaction returns true even when a query
        // or write threw. The caller only sees a log line.
        database.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                try {
                    // Matches only the open row; rows already tagged with a sequence id are never
                    // incremented, so counts after sealing start a new row.
                    val param =
                        QueryParam(false, null, "event_time=$eventTime AND sequence_id=0", null, null, null, null, null)
                    val list = db.query(
                        param, when (uploadType) {
                            // The upload type picks the entity class and so the table; a value
                            // that is neither REALTIME nor HASH falls to BalanceCompleteness.
                            UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                            UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                            else -> BalanceCompleteness::class.java
                        }
                    )
                    // A null and an empty result both mean no open row exists yet.
                    if (list.isNullOrEmpty()) {
                        // On a conflict, this insert type skips the row instead of throwing.
                        db.insert(
                            listOf(
                                when (uploadType) {
                                    UploadType.REALTIME.value() -> {
                                        BalanceRealtimeCompleteness(eventTime = eventTime, createNum = createNum)
                                    }
                                    UploadType.HASH.value() -> {
                                        BalanceHashCompleteness(eventTime = eventTime, createNum = createNum)
                                    }
                                    else -> {
                                        BalanceCompleteness(eventTime = eventTime, createNum = createNum)
                                    }
                                }
                            ), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                        )
                        getLogger().d("TrackBalance", "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, createNum:$createNum]")
                    } else {
                        // The increment is done in SQL, so it adds to whatever is stored at write
                        // time. Each table name here must match the entity class queried above for
                        // the same upload type.
                        when (uploadType) {
                            UploadType.REALTIME.value() -> {
                                db.execSql("UPDATE balance_realtime_completeness SET create_num=create_num+$createNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                            UploadType.HASH.value() -> {
                                db.execSql("UPDATE balance_hash_completeness SET create_num=create_num+$createNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                            else -> {
                                db.execSql("UPDATE balance_completeness SET create_num=create_num+$createNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                        }
                        getLogger().d("TrackBalance", "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, createNum:$createNum]")
                    }
                } catch (t: Throwable) {
                    getLogger().e("TrackBalance", "appId=[$appId] uploadType=$uploadType insertCreateCompletenessBeanList exception:$t")
                }
                return true
            }
        })
    }

    /**
     * Same flow as insertBalanceCreateCount, but it accumulates into upload_num. For example,
     * uploadNum 4 and then 6 for one event time leaves upload_num at 10 on the open row.
     */
    override fun insertBalanceUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int) {
        database.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                try {
                    val param =
                        QueryParam(false, null, "event_time=$eventTime AND sequence_id=0", null, null, null, null, null)
                    // Table choice must stay in step with the UPDATE branches below, or the lookup
                    // and the increment would hit different tables.
                    val list = db.query(
                        param, when (uploadType) {
                            UploadType.REALTIME.value() -> {
                                BalanceRealtimeCompleteness::class.java
                            }
                            UploadType.HASH.value() -> {
                                BalanceHashCompleteness::class.java
                            }
                            else -> {
                                BalanceCompleteness::class.java
                            }
                        }
                    )
                    if (list.isNullOrEmpty()) {
                        db.insert(
                            listOf(
                                when (uploadType) {
                                    UploadType.REALTIME.value() -> {
                                        BalanceRealtimeCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                                    }
                                    UploadType.HASH.value() -> {
                                        BalanceHashCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                                    }
                                    else -> {
                                        BalanceCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                                    }
                                }
                            ), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                        )
                        getLogger().d("TrackBalance", "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, uploadNum:$uploadNum]")
                    } else {
                        when (uploadType) {
                            UploadType.REALTIME.value() -> {
                                db.execSql("UPDATE balance_realtime_completeness SET upload_num=upload_num+$uploadNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                            UploadType.HASH.value() -> {
                                db.execSql("UPDATE balance_hash_completeness SET upload_num=upload_num+$uploadNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                            else -> {
                                db.execSql("UPDATE balance_completeness SET upload_num=upload_num+$uploadNum " +
                                        "WHERE event_time=$eventTime AND sequence_id=0")
                            }
                        }
                        getLogger().d("TrackBalance", "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, uploadNum:$uploadNum]")
                    }
                } catch (t: Throwable) {
                    getLogger().e("TrackBalance", "appId=[$appId] uploadType=$uploadType insertUploadCompletenessBeanList exception:$t")
                }
                return true
            }
        })
    }

    /**
     * Works in two steps inside one transaction. First it seals every open default-table row
     * (sequence_id 0 or NULL). Then it returns all sealed rows, which also includes rows sealed by
     * earlier calls and not yet removed. result stays null unless the callback assigns it.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        var result: List<BalanceCompleteness>? = null
        database.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                val list =
                    db.query(
                        QueryParam(
                            false,
                            null,
                            "sequence_id=0 OR sequence_id IS NULL",
                            null,
                            null,
                            null,
                            null,
                            null
                        ), BalanceCompleteness::class.java
                    )
                // tag pending rows with a fresh sequence id so later counts go to a new row
                list?.forEach { bean ->
                    val cv = ContentValues()
                    // The update is keyed on event_time plus open status, not on one row. If two
                    // open rows shared an event_time, the first pass would give both the same id,
                    // and the later pass would match nothing.
                    cv.put("sequence_id", UUID.randomUUID().toString())
                    db.update(
                        cv,
                        "event_time=${bean.eventTime} " +
                                "AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceCompleteness::class.java
                    )
                }
                // Reads after the tagging, so rows sealed just above are in the result together
                // with older sealed rows.
                result = db.query(
                    QueryParam(
                        false,
                        null,
                        "sequence_id!=0 AND sequence_id IS NOT NULL",
                        null,
                        null,
                        null,
                        null,
                        null
                    ), BalanceCompleteness::class.java
                )
                return true
            }
        })
        return result
    }

    /**
     * Unlike the default table, no sealing happens here. Every realtime row, open or sealed, is
     * returned.
     */
    override fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        var result: List<BalanceRealtimeCompleteness>? = null
        database.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                result = db.query(
                    QueryParam(
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    ), BalanceRealtimeCompleteness::class.java
                )
                return true
            }
        })
        return result
    }

    /**
     * Same as the realtime query: every hash row is returned with no filter and no sequence
     * tagging.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        var result: List<BalanceHashCompleteness>? = null
        database.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                result = db.query(
                    QueryParam(
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    ), BalanceHashCompleteness::class.java
                )
                return true
            }
        })
        return result
    }

    /**
     * Each bean is deleted separately and outside a transaction. bean.javaClass picks the table,
     * so one list may mix all three entity types. A null list deletes nothing, but the success
     * line is still logged.
     */
    override fun removeBalance(list: List<IBalanceCompleteness>?) {
        list?.forEach { bean ->
            try {
                // The row must match both event time and sequence id, so the open row, or a row
                // sealed later for the same time, is left in place.
                database.delete(
                    "event_time=${bean.eventTime} AND sequence_id='${bean.sequenceId}'",
                    bean.javaClass
                )
            } catch (t: Throwable) {
                // A failed delete is logged and the loop goes on with the next bean.
                getLogger().e("TrackBalance", "appId=[$appId] remove exception:$t")
            }
        }
        getLogger().d("TrackBalance", "appId=[$appId] remove success")
    }

    /**
     * The work runs in the callback that NtpHelper.getTimeSync is given, using its trueTime in
     * milliseconds rather than the device clock.
     */
    override fun cleanOverdueBalance() {
        NtpHelper.getTimeSync{ trueTime, _ ->
            getLogger().d("TrackBalance", "appId=[$appId] start clean overdue balance data...")
            try {
                // keep only the last 7 days
                val time = trueTime - 604800000L
                // 604800000 ms is 7 × 24 × 3600 × 1000. For example, trueTime 1,000,000,000,000
                // gives cutoff 999,395,200,000. The test is strict, so a row exactly at the cutoff
                // stays. The three deletes are separate statements, so an exception in one skips
                // the ones after it.
                database.execSql("DELETE FROM balance_completeness WHERE event_time<$time")
                database.execSql("DELETE FROM balance_realtime_completeness WHERE event_time<$time")
                database.execSql("DELETE FROM balance_hash_completeness WHERE event_time<$time")
                getLogger().d("TrackBalance", "appId=[$appId] clean overdue balance data success")
            } catch (t: Throwable) {
                getLogger().e("TrackBalance", "appId=[$appId] clean overdue balance data exception:$t")
            }
        }
    }

    companion object {
        private const val TAG = "Track.BalanceEventDaoImpl"

    }
}
