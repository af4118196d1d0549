package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.oplus.nearx.track.internal.common.Constants
import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * An app's upload and balance settings from its cloud config (see Constants.UploadStrategy for
 * the defaults and bounds).
 */
data class AppConfigEntity(
    @FieldIndex(index = 1)
    var uploadIntervalCount: Int = Constants.UploadStrategy.UPLOAD_INTERVAL_COUNT,
    @FieldIndex(index = 2)
    var uploadIntervalTime: Long = Constants.UploadStrategy.UPLOAD_INTERVAL_TIME,
    @FieldIndex(index = 3)
    var hashTimeFrom: Long = Constants.UploadStrategy.UPLOAD_HASH_TIME_FROM,
    @FieldIndex(index = 4)
    var hashTimeUntil: Long = Constants.UploadStrategy.UPLOAD_HASH_TIME_UNTIL,
    @FieldIndex(index = 5)
    var hashUploadIntervalCount: Int = Constants.UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT,
    @FieldIndex(index = 6)
    var enableFlush: Boolean = true,
    @FieldIndex(index = 7)
    var balanceSwitch: Boolean = Constants.UploadStrategy.BALANCE_SWITCH,
    @FieldIndex(index = 8)
    var balanceIntervalTime: Long = Constants.UploadStrategy.BALANCE_INTERVAL_TIME,
    @FieldIndex(index = 9)
    var balanceFlushIntervalTime: Long = Constants.UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME,
    @FieldIndex(index = 10)
    var balanceHeadSwitch: Long = Constants.UploadStrategy.BALANCE_HEADER_SWITCH,
    @FieldIndex(index = 11)
    var disableNetConnectedFlush: Boolean = false,
    @FieldIndex(index = 12)
    var enableHLog: Boolean = false
)
