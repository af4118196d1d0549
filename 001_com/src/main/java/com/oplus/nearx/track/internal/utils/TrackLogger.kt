@file:JvmName("TrackLoggerKt")

package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The tracking library's log. Debug and info lines are written only when logging is enabled;
 * warnings, errors and core lines always.
 */
class Logger {
    @JvmOverloads
    fun v(tag: String, msg: String, throwable: Throwable? = null) {
        if (GlobalConfigHelper.enableLog) Log.v(PREFIX + tag, msg, throwable)
    }

    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null) {
        if (GlobalConfigHelper.enableLog) Log.d(PREFIX + tag, msg, throwable)
    }

    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null) {
        if (GlobalConfigHelper.enableLog) Log.i(PREFIX + tag, msg, throwable)
    }

    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null) {
        Log.w(PREFIX + tag, msg, throwable)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(PREFIX + tag, msg, throwable)
    }

    /** Lines that tell the outcome of an upload; always written. */
    fun logCore(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    private companion object {
        const val PREFIX = "Track."
    }
}

@get:JvmName("logger")
val logger: Logger = Logger()

fun getLogger(): Logger = logger

fun getStackMsg(t: Throwable): String = StringWriter().also { t.printStackTrace(PrintWriter(it)) }.toString()

@JvmName("stackMsgOf")
fun Throwable.getStackMsg(): String = getStackMsg(this)

private val ioExecutor: ExecutorService = Executors.newCachedThreadPool { r ->
    Thread(r, "track-io").apply { isDaemon = true }
}

/** Runs [actionBlock] on the library's io threads. */
fun executeIO(actionBlock: () -> Unit) {
    ioExecutor.execute {
        try {
            actionBlock()
        } catch (t: Throwable) {
            logger.e("TrackIO", getStackMsg(t))
        }
    }
}

/** Lower-case hex MD5 of the UTF-8 bytes of [text]. */
fun md5Hex(text: String): String =
    java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
