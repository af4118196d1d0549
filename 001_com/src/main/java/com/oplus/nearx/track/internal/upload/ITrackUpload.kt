package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.record.TrackBean

/**
 * Starts uploads of one app's stored events.
 */
interface ITrackUpload {
    /** Uploads one event right away. */
    fun flushWithTrackBean(trackBean: TrackBean)

    /** Uploads when [count] stored events reach the threshold of [uploadType], else later. */
    fun flushChecked(count: Int, uploadType: Int, dataType: Int)

    fun uploadWithTrackBean(trackBean: TrackBean)

    fun flush(uploadType: Int, dataType: Int)

    fun flushAll()

    fun flushCache()

    fun notifyFlushUpload()
}
