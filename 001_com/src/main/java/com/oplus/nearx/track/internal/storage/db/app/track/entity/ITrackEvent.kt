package com.oplus.nearx.track.internal.storage.db.app.track.entity

/**
 * One stored event: its row id, the encrypted event JSON, when it happened, how it uploads
 * (network kind, upload type) and its state (event_cache_status: 1 ready to upload).
 */
interface ITrackEvent {
    var _id: Long
    val data: String
    val eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    var eventCacheStatus: Int
}
