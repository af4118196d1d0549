/*
 * Routes the process's uncaught exceptions to one collector per module. The first call to get
 * installs a single default handler that wraps the handler set before it, and later calls only
 * look up or create the module's collector. When a thread dies, each collector asks its process
 * whether to keep the exception and records kept ones, and the earlier handler still runs
 * afterwards.
 */
package com.oplus.nearx.track

import android.content.Context
import com.oplus.nearx.track.internal.db.ExceptionEntity
import com.oplus.nearx.track.internal.utils.getStackMsg
import java.util.concurrent.ConcurrentHashMap

/**
 * Catches the process's uncaught exceptions for module [moduleId]: those its process keeps are
 * handed to the [ExceptionAdapter], then the previous handler runs as before.
 */
class TrackExceptionCollector private constructor(private val moduleId: Long) {

    @Volatile
    private var process: IExceptionProcess? = null

    fun setExceptionProcess(exceptionProcess: IExceptionProcess): TrackExceptionCollector {
        process = exceptionProcess
        return this
    }

    internal fun onException(t: Thread, e: Throwable) {
        // A collector whose process was never set ignores every exception.
        val p = process ?: return
        if (!p.filter(t, e)) return
        ExceptionAdapter.adapter?.recordException(
            ExceptionEntity(moduleId, p.getModuleVersion(), t.name, getStackMsg(e))
        )
    }

    companion object {
        private val collectors = ConcurrentHashMap<Long, TrackExceptionCollector>()

        @Volatile
        private var installed = false

        @JvmStatic
        fun get(context: Context?, moduleId: Long): TrackExceptionCollector {
            install()
            return collectors.getOrPut(moduleId) { TrackExceptionCollector(moduleId) }
        }

        @Synchronized
        private fun install() {
            // The flag, checked under the class lock, lets the handler be wrapped only once, so
            // repeated get calls do not chain it onto itself.
            if (installed) return
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            // Each collector runs inside runCatching, so one that throws neither stops the others
            // nor keeps the previous handler from running.
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                collectors.values.forEach { runCatching { it.onException(t, e) } }
                previous?.uncaughtException(t, e)
            }
        }
    }
}
