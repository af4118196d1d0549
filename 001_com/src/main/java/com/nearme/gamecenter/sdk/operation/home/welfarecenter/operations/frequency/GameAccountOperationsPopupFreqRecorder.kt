/*
 * Stores per-game, per-account popup frequency records as JSON in shared preferences, in two
 * kinds: a display record and a daily reminder record. Each record method builds a key from the
 * package name, account id and popup name, then reads the stored JSON. It starts a fresh record
 * when nothing usable is stored or the stored configId differs, then updates the record and writes
 * it back under the same key. The getters read those same keys and change nothing.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency

import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer
import com.nearme.gamecenter.sdk.framework.utils.DateUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.IOperationsPopupFrequencyRecorder.PopupDailyReminderRecord
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.IOperationsPopupFrequencyRecorder.PopupDisplayRecord

/**
 * 记录运营弹窗弹出相关频控信息，仅对 游戏 + 账号维度生效。
 */
class GameAccountOperationsPopupFreqRecorder(private val _packageName: String, private val _accountId: String) :
    IOperationsPopupFrequencyRecorder {

    private val tag = "GameAccountOperationsPopupFreqRecorder"

    override fun recordPopupDisplayOnce(popupName: String, configId: String) {
        val recordKey: String = makePopupDisplayRecordKey(popupName)
        val serializedRecord: String? = SharedPrefsHelper.getInstance().getString(recordKey)
        // A missing or empty stored string gives a null record, so the check below creates a new
        // one instead of parsing.
        var displayRecord: PopupDisplayRecord? = if (serializedRecord.isNullOrEmpty()) null else
            AppInfoSerializer.parse(serializedRecord, PopupDisplayRecord::class.java)
        // Changing the config restarts the record: a record stored for configId "A" and recorded
        // with "B" is replaced by a fresh "B" record before it is updated.
        if (displayRecord == null || displayRecord.configId != configId) {
            // configId 发生变化时，重置记录
            displayRecord =
                createDisplayRecord(configId)
        }
        displayRecord?.let {
            //记录弹出一次
            val newRecord: PopupDisplayRecord = DisplayFrequencyUpdate().updateOnce(it)
            val serializedNewRecord: String = AppInfoSerializer.toJson(newRecord)
            SharedPrefsHelper.getInstance().putString(recordKey, serializedNewRecord)
            SdkLogger.log(tag, "recordPopupDisplayOnce() key:$recordKey afterRecord:$serializedNewRecord")
        } ?: {
            SdkLogger.log(tag, "recordPopupDisplayOnce error,key:$recordKey record is null")
        }
    }

    /**
     * A fresh display record holds the given configId, zero in both numeric fields and the current
     * time.
     */
    private fun createDisplayRecord(configId: String): PopupDisplayRecord {
        val timestamp: Long = currentTimestamp()
        return PopupDisplayRecord(configId, 0, 0, timestamp)
    }

    /**
     * Returns null only when nothing is stored, and it does not check configId, so callers may get
     * a record written for an older config.
     */
    override fun getPopupDisplayRecord(popupName: String): PopupDisplayRecord? {
        val recordKey: String = makePopupDisplayRecordKey(popupName)
        val serializedRecord: String? = SharedPrefsHelper.getInstance().getString(recordKey)
        return serializedRecord?.let {
            AppInfoSerializer.parse(
                it, PopupDisplayRecord::class.java)
        }

    }

    override fun recordPopupDisplayChange(popupName: String, configId: String, switch: Boolean) {
        val recordKey: String = makePopupDailyReminderKey(popupName)
        val serializedRecord: String? = SharedPrefsHelper.getInstance().getString(recordKey)
        var reminderRecord: PopupDailyReminderRecord?
        reminderRecord = if (null == serializedRecord || serializedRecord.isEmpty()) {
            //无控频记录之时，新增一条
            createRemindRecord(configId)
        } else {
            // If parsing yields null, re?.configId is null and never equals configId, so
            // unreadable stored JSON is replaced by a new record.
            val re = AppInfoSerializer.parse(serializedRecord, PopupDailyReminderRecord::class.java)
            if (re?.configId != configId) {
                // configId 发生变化时，重置记录
                 createRemindRecord(configId)
            }else{ re }
        }
        reminderRecord?.let {
            //更新设置开关状态
            it.switch = switch
            it.timestamp = currentTimestamp()
            val afterRecord = AppInfoSerializer.toJson(it)
            SharedPrefsHelper.getInstance().putString(recordKey, afterRecord)
            SdkLogger.log(tag, "recordPopupDisplayChange() afterRecord:$afterRecord")
        }?:{
            SdkLogger.log(tag, "recordPopupDisplayOnce error, record is null")
        }
    }

    /**
     * A new reminder record starts with its switch off and the current time.
     */
    private fun createRemindRecord(configId: String): PopupDailyReminderRecord {
        val timestamp: Long = currentTimestamp()
        return PopupDailyReminderRecord(configId, false, timestamp)
    }

    /**
     * Like the display getter, it returns the stored record whatever its configId, or null when
     * nothing is stored.
     */
    override fun getPopupDailyReminderRecord(popupName: String): PopupDailyReminderRecord? {
        val recordKey: String = makePopupDailyReminderKey(popupName)
        val serializedRecord: String? = SharedPrefsHelper.getInstance().getString(recordKey)
        return serializedRecord?.let {
            AppInfoSerializer.parse(it, PopupDailyReminderRecord::class.java)
        }
    }

    /**
     * For package "a.b", account "42" and popup "sign", this gives "a.b_42_popup_display_sign".
     */
    private fun makePopupDisplayRecordKey(popupName: String): String {
        val key = "${_packageName}_${_accountId}_popup_display_$popupName"
        return key
    }

    /**
     * The "reminder" segment keeps this key apart from the display key, so both records for one
     * popup name can be stored side by side.
     */
    private fun makePopupDailyReminderKey(popupName: String): String {
        val key = "${_packageName}_${_accountId}_popup_reminder_$popupName"
        return key
    }

    /**
     * Every timestamp written by this class comes from here.
     */
    private fun currentTimestamp(): Long {
        return DateUtil.currentTimeMillis()
    }

}
