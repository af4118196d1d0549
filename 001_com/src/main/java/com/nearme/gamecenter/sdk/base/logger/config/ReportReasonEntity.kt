package com.nearme.gamecenter.sdk.base.logger.config

/**
 * Why and when a log upload was asked for, kept until the next start can send it.
 */
data class ReportReasonEntity(var reportReason: String? = null, var time: Long = 0L) {
    /**
     * The text sent with the upload: the reason, the time it was asked for and, when given, the
     * log settings in force.
     */
    fun getReportReason(config: Any?): String {
        val base = "reportReason:$reportReason,time:$time"
        return if (config == null) base else "$base,config:$config"
    }
}
