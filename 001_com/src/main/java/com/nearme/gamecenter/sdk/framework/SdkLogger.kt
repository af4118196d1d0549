/*
 * Thin static wrappers over GameLogger. A null tag becomes "GameCenterSDK" and a null message the
 * text "null". log and debug both write at debug level, while the Throwable overload writes the
 * stack trace as an error. The vararg forms hand their arguments on unchanged.
 */
package com.nearme.gamecenter.sdk.framework

import android.util.Log
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * The SDK's tagged logger. Every line goes to GameLogger.
 */
object SdkLogger {

    @JvmStatic
    fun log(tag: String?, msg: String?) = GameLogger.logDebug(tag ?: TAG, msg ?: "null")

    @JvmStatic
    fun log(tag: String?, e: Throwable?) = GameLogger.logError(tag ?: TAG, Log.getStackTraceString(e))

    @JvmStatic
    fun debug(tag: String?, msg: String?) = GameLogger.logDebug(tag ?: TAG, msg ?: "null")

    @JvmStatic
    fun info(tag: String?, msg: String?) = GameLogger.logInfo(tag ?: TAG, msg ?: "null")

    @JvmStatic
    fun logDebug(tag: String?, msg: String?, vararg args: Any?) = GameLogger.logDebug(tag ?: TAG, msg ?: "null", *args)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?, vararg args: Any?) = GameLogger.logInfo(tag ?: TAG, msg ?: "null", *args)

    @JvmStatic
    fun logVerbose(tag: String?, msg: String?, vararg args: Any?) = GameLogger.logVerbose(tag ?: TAG, msg ?: "null", *args)

    @JvmStatic
    fun logError(tag: String?, msg: String?, vararg args: Any?) = GameLogger.logError(tag ?: TAG, msg ?: "null", *args)

    private const val TAG = "GameCenterSDK"
}
