/*
 * Advances a popup display record by one showing and resets its counters at calendar boundaries.
 * It compares the stored timestamp's date string and year-month string with the current time's,
 * both formatted by DateUtil. For example, if the last display was on 5 March, a display on 6
 * March sets daily to 1 and adds 1 to monthly, while a display on 1 April sets both to 1. The
 * record is changed in place and returned.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency

import com.nearme.gamecenter.sdk.framework.utils.DateUtil

/**
 * 展示频率的计数更新
 */
class DisplayFrequencyUpdate {

    fun updateOnce(displayRecord: IOperationsPopupFrequencyRecorder.PopupDisplayRecord): IOperationsPopupFrequencyRecorder.PopupDisplayRecord {
        val lastTimestamp: Long = displayRecord.timestamp
        val lastDate = getDateStr(lastTimestamp)
        val lastYearMonth = getYearAndMonth(lastTimestamp)
        // This single "now" value is used for the comparisons and also stored as the new
        // timestamp.
        val currentTimestamp = getCurrentTime()
        val currentYearMonth = getYearAndMonth(currentTimestamp)
        val currentDate = getDateStr(currentTimestamp)
        // The dates are compared as formatted strings, so whether two times count as the same day
        // follows DateUtil's formatting.
        if (lastDate == currentDate) {
            displayRecord.dailyCounts += 1
            displayRecord.monthlyCounts += 1
        } else {
            displayRecord.dailyCounts = 1
            if (lastYearMonth == currentYearMonth) {
                displayRecord.monthlyCounts += 1
            } else {
                displayRecord.monthlyCounts = 1
            }
        }
        displayRecord.timestamp = currentTimestamp
        return displayRecord
    }

    fun getCurrentTime(): Long {
        return DateUtil.currentTimeMillis()
    }

    private fun getDateStr(timestamp: Long): String {
        return DateUtil.formatTimestamp(timestamp, DateUtil.slashDateFormat)
    }

    private fun getYearAndMonth(timestamp: Long): String {
        return DateUtil.formatYearMonth(timestamp)
    }

}
