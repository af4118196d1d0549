package com.oplus.nearx.track.internal.record

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the events recorded since the last upload, per data type and upload type, so the
 * recorder can tell when a batch is full without asking the database each time.
 */
class RecordCountManager {
    val recordCountHelper = RecordCountHelper()

    class RecordCountHelper {
        private val counts = ConcurrentHashMap<String, AtomicInteger>()

        private fun key(appId: Long, dataType: Int, uploadType: Int) = "${appId}_${dataType}_$uploadType"

        /** Adds [n] recorded events; the new count. */
        fun increaseRecordCount(appId: Long, dataType: Int, uploadType: Int, n: Int = 1): Int =
            counts.getOrPut(key(appId, dataType, uploadType)) { AtomicInteger() }.addAndGet(n)

        fun getRecordCount(appId: Long, dataType: Int, uploadType: Int): Int =
            counts[key(appId, dataType, uploadType)]?.get() ?: 0

        /** Called after an upload: the count starts again from 0. */
        fun resetRecordCountWithType(appId: Long, dataType: Int, uploadType: Int) {
            counts[key(appId, dataType, uploadType)]?.set(0)
        }
    }
}
