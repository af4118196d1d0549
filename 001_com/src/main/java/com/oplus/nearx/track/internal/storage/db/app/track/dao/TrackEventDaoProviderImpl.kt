/*
 * Implements TrackEventDao by forwarding every operation to a content provider through
 * ContentResolver.call on TrackEventContract.AUTHORITY_URI instead of opening a database here.
 * Each request Bundle carries the appId fixed at construction, plus a method name and keyed
 * arguments; events are sent as JSON strings from TrackEventUtils.toJson and rebuilt with
 * TrackEventUtils.fromJson. Every method catches any Throwable, logs it at debug level and returns
 * 0 or null, so a failed call reads the same as an empty result.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.getLogger

class TrackEventDaoProviderImpl(
    private val appId: Long,
    private val context: Context
) : TrackEventDao {

    companion object {
        private const val TAG = "TrackEventDaoProviderImpl"
    }

    /**
     * Serializes the events to JSON strings in input order and returns the provider's "count"
     * reply. A null Bundle or a missing count gives 0, and an empty input list still makes the
     * call with an empty eventList.
     */
    override fun insertEvent(data: List<ITrackEvent>): Int {
        return try {
            val list = arrayListOf<String>().apply { data.forEach { add(TrackEventUtils.toJson(it).toString()) } }
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "insertEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", list)
                }
            )?.getIntSafely("count") ?: 0
        } catch (th: Throwable) {
            getLogger().d(TAG, "insertEvent: error=$th")
            0
        }
    }

    /**
     * Sends the same appId plus JSON eventList payload as insertEvent, under the method name
     * "removeEvent". It returns the provider's count, or 0 on any failure.
     */
    override fun removeEvent(data: List<ITrackEvent>): Int {
        return try {
            val list = arrayListOf<String>().apply { data.forEach { add(TrackEventUtils.toJson(it).toString()) } }
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "removeEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", list)
                }
            )?.getIntSafely("count") ?: 0
        } catch (th: Throwable) {
            getLogger().d(TAG, "removeEvent: error=$th")
            0
        }
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        return try {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "queryEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("startIndex", startIndex)
                    putInt("limit", limit)
                    putInt("dataType", dataType)
                    // eventNetType and uploadType are both computed from clazz. Each event class
                    // therefore maps to a fixed pair of values in every query, count and update
                    // request.
                    putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                    putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
                    putInt("eventCacheStatus", eventCacheStatus)
                }
            )?.getStringArrayListSafely("queryData")?.let {
                // If queryData is empty, or absent so that let never runs, the method returns null
                // rather than an empty list. Callers must treat null as "no rows".
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    val list = arrayListOf<ITrackEvent>()
                    it.forEach {
                        // Strings that fromJson cannot turn into an event are skipped without
                        // logging. The list can then be shorter than limit, or even empty while
                        // not null.
                        TrackEventUtils.fromJson(it)?.let { list.add(it) }
                    }
                    list
                }
            }
        } catch (th: Throwable) {
            getLogger().d(TAG, "queryEvent: error=$th")
            null
        }
    }

    /**
     * This overload puts -1 in the dataType slot. It shares the result shape and error handling of
     * the five-argument queryEvent.
     */
    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ) = queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)

    /**
     * 查询dataType类型的数据量
     */
    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        return try {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "queryEventCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putInt("dataType", dataType)
                    putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                    putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
                }
            )?.getIntSafely("count") ?: 0
        } catch (th: Throwable) {
            getLogger().d(TAG, "queryEventCount: error=$th")
            0
        }
    }

    override fun updateEventCacheStatus(
        ids: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out ITrackEvent>
    ): Int {
        return try {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "updateEventCacheStatus",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    // The ids go to the provider as a primitive LongArray under the key "_id". An
                    // empty list still makes the call, and the reply count is returned, or 0 on
                    // failure.
                    putLongArray("_id", ids.toLongArray())
                    putInt("dataType", dataType)
                    putInt("eventCacheStatus", eventCacheStatus)
                    putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                    putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
                }
            )?.getIntSafely("count") ?: 0
        } catch (th: Throwable) {
            getLogger().d(TAG, "updateEventCacheStatus: error=$th")
            0
        }
    }
}
