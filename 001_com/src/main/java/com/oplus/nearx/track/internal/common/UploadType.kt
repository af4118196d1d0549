package com.oplus.nearx.track.internal.common

/** When an event is uploaded: batched on a timer, at once, or at a spread-out (hash) time. */
enum class UploadType(private val type: Int) {
    TIMING(0),
    REALTIME(1),
    HASH(2);

    fun value(): Int = type
}
