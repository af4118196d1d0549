/*
 * Stand-in for the HLog logging SDK's logger (the SDK is not available here): lines at or above
 * the console level go to the platform log, lines at or above the file level are appended to a
 * file in the settings' file folder. Uploading needs the SDK's log service, which is not here:
 * an upload request is answered as failed through the listener.
 */
package com.heytap.log

import android.util.Log
import com.heytap.log.i.c
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Logger {
    @Volatile
    private var settings: Settings? = null

    @Volatile
    private var uploadListener: c.n? = null

    /** Starts logging with [settings]. */
    fun a(settings: Settings?) {
        this.settings = settings
    }

    /** The log to write with. */
    fun a(): ISimpleLog = object : ISimpleLog {
        override fun a(tag: String, msg: String) = write(2, tag, msg)
        override fun b(tag: String, msg: String) = write(3, tag, msg)
        override fun c(tag: String, msg: String) = write(4, tag, msg)
        override fun d(tag: String, msg: String) = write(5, tag, msg)
        override fun e(tag: String, msg: String) = write(6, tag, msg)
    }

    /** Sets who is told how uploads end. */
    fun a(listener: c.n?) {
        uploadListener = listener
    }

    /** Asks for the log of [startTime]..[endTime] to be uploaded; answered as failed here. */
    fun a(
        business: String?, reportName: String, startTime: Long, endTime: Long, wifiOnly: Boolean,
        extra: String, imei: String?, uploadExtra: String, openId: String?
    ) {
        uploadListener?.a("log upload service not available (report $reportName)")
    }

    private fun write(priority: Int, tag: String, msg: String) {
        val s = settings
        if (s == null || priority >= s.consoleLevel + 1 || s.debug) Log.println(priority, tag, msg)
        if (s != null && s.fileEnabled && priority >= s.fileLevel + 1) {
            runCatching {
                val dir = File(s.o()).apply { mkdirs() }
                val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
                File(dir, "$day.log").appendText(
                    "${SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())} $priority/$tag: $msg\n"
                )
            }
        }
    }
}
