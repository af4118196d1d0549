/*
 * Routes every log call of the service layer to GameLogger at debug, info or error level. A null
 * message is logged as the text "null", and a throwable is added as its stack trace after a
 * newline.
 */
package com.nearme.game.config

import android.util.Log
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Logger of the service layer (dispatch, hooks, assistant bridge). Every call goes to GameLogger.
 */
object Logger {

    /** True when the debug sdk mode property is set or debug logging is loggable for the tag. */
    @JvmStatic
    fun isDebug(): Boolean =
        Config.getDevelopSdkModel().isNotEmpty() || Log.isLoggable("GameCenterSDK", Log.DEBUG)

    @JvmStatic
    fun log(tag: String, msg: String?) {
        GameLogger.logDebug(tag, msg ?: "null")
    }

    @JvmStatic
    fun log(tag: String, e: Throwable?) {
        // Goes through logThrowable, so a throwable given alone is logged at error level with only
        // its stack trace.
        logThrowable(tag, e)
    }

    @JvmStatic
    fun log(tag: String, msg: String?, e: Throwable?) {
        // Unlike info and error, this always appends the trace text: a null message shows as
        // "null", and a null throwable adds an empty trace after the newline.
        GameLogger.logError(tag, msg + "\n" + Log.getStackTraceString(e))
    }

    @JvmStatic
    fun logThrowable(tag: String, e: Throwable?) {
        GameLogger.logError(tag, Log.getStackTraceString(e))
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) = GameLogger.logDebug(tag, msg ?: "null")

    /**
     * With e null only the message is logged; otherwise msg "x" gives "x", a newline, then the
     * stack trace.
     */
    @JvmStatic
    fun info(tag: String, msg: String?, e: Throwable? = null) =
        GameLogger.logInfo(tag, if (e == null) msg ?: "null" else msg + "\n" + Log.getStackTraceString(e))

    @JvmStatic
    fun error(tag: String, msg: String?, e: Throwable? = null) =
        GameLogger.logError(tag, if (e == null) msg ?: "null" else msg + "\n" + Log.getStackTraceString(e))

    /**
     * The args are passed on to GameLogger's vararg form unchanged; this method does not merge
     * them into msg itself.
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String?, vararg args: Any?) = GameLogger.logDebug(tag, msg ?: "null", *args)

    @JvmStatic
    fun logInfo(tag: String, msg: String?, vararg args: Any?) = GameLogger.logInfo(tag, msg ?: "null", *args)

    @JvmStatic
    fun logError(tag: String, msg: String?, vararg args: Any?) = GameLogger.logError(tag, msg ?: "null", *args)
}
