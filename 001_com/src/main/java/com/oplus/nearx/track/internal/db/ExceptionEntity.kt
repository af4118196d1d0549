package com.oplus.nearx.track.internal.db

/**
 * One recorded uncaught exception of module [moduleId].
 */
data class ExceptionEntity(
    val moduleId: Long,
    val moduleVersion: String = "",
    val threadName: String = "",
    val exception: String = "",
    val time: Long = System.currentTimeMillis()
)
