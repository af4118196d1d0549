/*
 * Routes every log call through one private print step. Each named level method and its short
 * alias fixes a level and calls print. print offers the message to the hook first; only when the
 * hook declines and the level passes logLevel is it written to the platform log under the prefixed
 * tag. The hook belongs to this instance and can be swapped or cleared at any time.
 */
package o_com.heytap.common

import android.util.Log

/**
 * The network and config libraries' log: each message goes to the hook when one is set and it
 * takes the message, else to the platform log when its level is at or above [logLevel].
 */
open class Logger @JvmOverloads constructor(
    var logLevel: LogLevel = LogLevel.LEVEL_ERROR,
    private val prefix: String = ""
) {
    interface ILogHook {
        /** Returns true when it has taken the message, so the platform log is skipped. */
        fun d(tag: String, msg: String, throwable: Throwable?): Boolean
        fun e(tag: String, msg: String, throwable: Throwable?): Boolean
    }

    /**
     * While this is null, logLevel alone decides what is printed.
     */
    private var hook: ILogHook? = null

    fun setLogHook(hook: ILogHook?) {
        this.hook = hook
    }

    /**
     * For example, prefix "net" and tag "dns" give "net.dns", while an empty prefix leaves the tag
     * unchanged.
     */
    private fun fullTag(tag: String) = if (prefix.isEmpty()) tag else "$prefix.$tag"

    private fun print(level: LogLevel, tag: String, msg: String, throwable: Throwable?) {
        // A missing hook, or one that returns false, leaves taken false. A message the hook takes
        // is not printed, even when its level would pass.
        val taken = hook?.let {
            // The hook has only two entry points, so warning and error go to its e and verbose
            // through info go to its d.
            if (level >= LogLevel.LEVEL_WARNING) it.e(tag, msg, throwable) else it.d(tag, msg, throwable)
        } ?: false
        // LEVEL_NONE ranks above every level print is called with, so it silences the platform
        // log. The hook still sees every message, because it is asked before this check.
        if (taken || level < logLevel) return
        val t = fullTag(tag)
        when (level) {
            LogLevel.LEVEL_VERBOSE -> Log.v(t, msg, throwable)
            LogLevel.LEVEL_DEBUG -> Log.d(t, msg, throwable)
            LogLevel.LEVEL_INFO -> Log.i(t, msg, throwable)
            LogLevel.LEVEL_WARNING -> Log.w(t, msg, throwable)
            else -> Log.e(t, msg, throwable)
        }
    }

    @JvmOverloads
    fun verbose(tag: String, msg: String, throwable: Throwable? = null) = print(LogLevel.LEVEL_VERBOSE, tag, msg, throwable)

    @JvmOverloads
    fun v(tag: String, msg: String, throwable: Throwable? = null) = verbose(tag, msg, throwable)

    @JvmOverloads
    fun debug(tag: String, msg: String, throwable: Throwable? = null) = print(LogLevel.LEVEL_DEBUG, tag, msg, throwable)

    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null) = debug(tag, msg, throwable)

    @JvmOverloads
    fun log(tag: String, msg: String, throwable: Throwable? = null) = debug(tag, msg, throwable)

    @JvmOverloads
    fun info(tag: String, msg: String, throwable: Throwable? = null) = print(LogLevel.LEVEL_INFO, tag, msg, throwable)

    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null) = info(tag, msg, throwable)

    @JvmOverloads
    fun warn(tag: String, msg: String, throwable: Throwable? = null) = print(LogLevel.LEVEL_WARNING, tag, msg, throwable)

    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null) = warn(tag, msg, throwable)

    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) = print(LogLevel.LEVEL_ERROR, tag, msg, throwable)

    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    /** Static forms that take the logger first; a null logger drops the message. */
    companion object {
        @JvmStatic
        fun d(logger: Logger?, tag: String, msg: String) {
            logger?.debug(tag, msg)
        }

        @JvmStatic
        fun e(logger: Logger?, tag: String, msg: String) {
            logger?.error(tag, msg)
        }

        // Only tag, msg and throwable are passed on, at debug level; extra, flags and marker are
        // dropped.
        @JvmStatic
        fun log(logger: Logger?, tag: String, msg: String, throwable: Throwable?, extra: Any?, flags: Int, marker: Any?) {
            logger?.log(tag, msg, throwable)
        }
    }
}
