package com.nearme.gamecenter.sdk.framework

import android.util.Log
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * The SDK's tagged logger. Every line goes to GameLogger; Logger2 is the same logger under the
 * name the login flow uses.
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

    object Logger2 {
        @JvmStatic
        fun log(tag: String?, msg: String?) = SdkLogger.log(tag, msg)

        @JvmStatic
        fun debug(tag: String?, msg: String?) = SdkLogger.debug(tag, msg)

        @JvmStatic
        fun info(tag: String?, msg: String?) = SdkLogger.info(tag, msg)

        @JvmStatic
        fun logDebug(tag: String?, msg: String?, vararg args: Any?) = SdkLogger.logDebug(tag, msg, *args)

        @JvmStatic
        fun logInfo(tag: String?, msg: String?, vararg args: Any?) = SdkLogger.logInfo(tag, msg, *args)

        @JvmStatic
        fun logVerbose(tag: String?, msg: String?, vararg args: Any?) = SdkLogger.logVerbose(tag, msg, *args)
    }

    private const val TAG = "GameCenterSDK"
}
