package com.oplus.nearx.track.internal.storage.db.app.track.dao

import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent

/**
 * The stored events of one app.
 */
interface TrackEventDao {
    /** Stores the events; the count stored, or -1. */
    fun insertEvent(data: List<ITrackEvent>): Int

    /** Removes the events; the count removed. */
    fun removeEvent(data: List<ITrackEvent>): Int

    fun queryEvent(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun queryEvent(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int

    fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out ITrackEvent>): Int
}
