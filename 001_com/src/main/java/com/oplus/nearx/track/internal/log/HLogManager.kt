package com.oplus.nearx.track.internal.log

import android.content.Context
import com.oplus.nearx.track.internal.utils.logger

/**
 * The on-device log file the library may keep when an app's config turns it on. Only supported
 * where the log service is there; here it is not, so the switches are kept but nothing is written.
 */
class HLogManager private constructor() {
    val isSupportHLog: Boolean = false

    @Volatile
    var enabled: Boolean = false
        private set

    fun init(context: Context) {
        logger.d("HLogManager", "init in ${context.packageName}")
    }

    fun setEnableLog(enable: Boolean) {
        enabled = enable && isSupportHLog
    }

    /** Uploads the log file when the server asked for it; nothing to upload without support. */
    fun checkUploadLog() {
        if (!isSupportHLog) return
    }

    companion object {
        private val INSTANCE by lazy { HLogManager() }

        @JvmStatic
        fun getInstance(): HLogManager = INSTANCE
    }
}
