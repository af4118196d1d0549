package com.nearme.gamecenter.sdk.base.logger.hlog

import android.util.Log
import com.nearme.gamecenter.sdk.base.logger.cache.LogOutputHandler
import com.nearme.gamecenter.sdk.base.logger.config.ReportReasonEntity

/**
 * Base of a log output that writes lines through its own logging library: GameLogger's calls
 * arrive with their arguments, which are put into the message here, and the tag gets the prefix
 * given at init. It takes the lines once it is initialized.
 */
abstract class BaseHLogger : LogOutputHandler {
    private var tagPrefix: String = ""
    private val converter = LogParamConverter()

    fun setTagPrefix(prefix: String?) {
        tagPrefix = prefix ?: ""
    }

    abstract override fun init(minLogLevel: Int, tagPrefix: String)

    abstract fun isInitialized(): Boolean

    /**
     * Uploads the log of the last beforeHour hours; true when the upload was issued.
     */
    abstract fun reportUpload(beforeHour: Int, reporterEntity: ReportReasonEntity): Boolean

    abstract fun verbose(tag: String, msg: String)

    abstract fun debug(tag: String, msg: String)

    abstract fun info(tag: String, msg: String)

    abstract fun warn(tag: String, msg: String)

    abstract fun error(tag: String, msg: String)

    override fun isEnabled(): Boolean = isInitialized()

    override fun verbose(tag: String?, msg: String?, args: Array<Any?>?) {
        verbose(fullTag(tag), text(msg, args))
    }

    override fun debug(tag: String?, msg: String?, args: Array<Any?>?) {
        debug(fullTag(tag), text(msg, args))
    }

    override fun info(tag: String?, msg: String?, args: Array<Any?>?) {
        info(fullTag(tag), text(msg, args))
    }

    override fun warn(tag: String?, msg: String?, args: Array<Any?>?) {
        warn(fullTag(tag), text(msg, args))
    }

    override fun error(tag: String?, msg: String?, args: Array<Any?>?) {
        error(fullTag(tag), text(msg, args))
    }

    override fun log(level: Int, tag: String?, msg: String?, args: Array<Any?>?) {
        when (level) {
            Log.VERBOSE -> verbose(tag, msg, args)
            Log.DEBUG -> debug(tag, msg, args)
            Log.INFO -> info(tag, msg, args)
            Log.WARN -> warn(tag, msg, args)
            else -> error(tag, msg, args)
        }
    }

    private fun fullTag(tag: String?): String {
        val t = tag ?: "GameCenterSDK"
        return if (tagPrefix.isEmpty()) t else "$tagPrefix.$t"
    }

    private fun text(msg: String?, args: Array<Any?>?): String {
        return converter.convertParam(msg, args ?: emptyArray())
    }
}
