package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.utils.DateUtil
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.IOperationsPopupFrequencyRecorder

/**
 * One operations popup (or group of popups) of one business type. The loader gives it the
 * frequency recorder of the current game and account, calls prepare, and keeps it only when
 * allowDisplay says so; the facade then shows it.
 */
abstract class AbstractOperationsPopup {

    enum class BusinessType {
        Activity,
        ANNOUNCEMENT,
        ASSISTANT
    }

    /**
     * Fallback priorities for popups whose data carries none. Popups are shown in ascending
     * priority.
     */
    enum class Priority(private val value: Int) {
        DEFAULT(100),
        ASSISTANT(200);

        fun value(): Int = value
    }

    /**
     * How many times a config may be shown per day and per month; 0 means no cap.
     */
    data class DisplayFrequencyLimit(val dailyLimit: Int, val monthlyLimit: Int)

    /**
     * Set by the loader before prepare. Without one, nothing is limited and nothing is recorded.
     */
    var frequencyRecorder: IOperationsPopupFrequencyRecorder? = null

    abstract fun prepare()

    abstract fun getPriority(): Int

    abstract fun allowDisplay(): Boolean

    abstract fun getDisplayFrequencyLimit(): DisplayFrequencyLimit?

    abstract fun getBusinessType(): BusinessType

    /**
     * A final popup ends the run: popups after it are not shown.
     */
    abstract fun isFinalPopup(): Boolean

    /**
     * Whether the popup offers the "don't remind me today" switch; none does unless it says so.
     */
    open fun hasReminderSwitch(): Boolean = false

    abstract fun popupSize(): Int

    abstract fun isValid(): Boolean

    /**
     * Whether the config named by the two suppliers must not be shown now. First is true when it is
     * blocked, second tells why.
     */
    fun checkLimit(popupName: () -> String, configId: () -> String): Pair<Boolean, String> {
        val recorder = frequencyRecorder ?: return Pair(false, "")
        val name = popupName()
        val id = configId()
        val now = DateUtil.currentTimeMillis()
        if (hasReminderSwitch()) {
            val reminder = recorder.getPopupDailyReminderRecord(name)
            if (reminder != null && reminder.configId == id && reminder.switch
                && sameDay(reminder.timestamp, now)) {
                return Pair(true, "reminder switched off today")
            }
        }
        val limit = getDisplayFrequencyLimit() ?: return Pair(false, "")
        val record = recorder.getPopupDisplayRecord(name)
        if (record == null || record.configId != id) {
            return Pair(false, "")
        }
        if (limit.dailyLimit > 0 && sameDay(record.timestamp, now) && record.dailyCounts >= limit.dailyLimit) {
            return Pair(true, "daily limit ${limit.dailyLimit} reached")
        }
        if (limit.monthlyLimit > 0 && sameMonth(record.timestamp, now) && record.monthlyCounts >= limit.monthlyLimit) {
            return Pair(true, "limit ${limit.monthlyLimit} reached")
        }
        return Pair(false, "")
    }

    fun recordDisplay(popupName: String, configId: String) {
        SdkLogger.log(TAG, "recordDisplay() $popupName - $configId")
        frequencyRecorder?.recordPopupDisplayOnce(popupName, configId)
    }

    fun recordReminderSwitch(popupName: String, configId: String, switch: Boolean) {
        SdkLogger.log(TAG, "recordReminderSwitch() $popupName - $configId - $switch")
        frequencyRecorder?.recordPopupDisplayChange(popupName, configId, switch)
    }

    private fun sameDay(first: Long, second: Long): Boolean =
        DateUtil.formatTimestamp(first, DateUtil.slashDateFormat) == DateUtil.formatTimestamp(second, DateUtil.slashDateFormat)

    private fun sameMonth(first: Long, second: Long): Boolean =
        DateUtil.formatYearMonth(first) == DateUtil.formatYearMonth(second)

    companion object {
        private const val TAG = "AbstractOperationsPopup"
    }
}
