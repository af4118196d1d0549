package com.nearme.gamecenter.sdk.base.logger

/**
 * Short log calls for the logger's own helpers; they go through GameLogger.
 */
object DLog {
    fun e(tag: String, msg: String) {
        GameLogger.logError(tag, msg)
    }
}
