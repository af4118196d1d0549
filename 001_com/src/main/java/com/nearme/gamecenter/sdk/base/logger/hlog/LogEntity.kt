package com.nearme.gamecenter.sdk.base.logger.hlog

/**
 * One log line kept while the logger is not ready, to be printed once it is.
 */
data class LogEntity(val level: Int, val tag: String, val message: String) {
    /**
     * Rough bytes held: two per character of tag and message, plus the level.
     */
    fun estimateSize(): Long = 2L * (tag.length + message.length) + 4L
}
