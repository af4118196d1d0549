/*
 * Holds the shared constants for switching metric reporting: integer states where 0 and 1 mean off
 * and on, negative sentinels for unset cases, and string keys for the stored user and system
 * decimal values.
 */
package com.oplus.nearx.track

/**
 * The sentinels -1, -2 and -3 differ from 0 and 1, so a missing or default value can't be mistaken
 * for a real off or on.
 */
object TrackTypeConstant {
    /**
     * 关闭指标上报
     */
    const val TRACK_TYPE_CLOSE = 0

    /**
     * 开启指标上报
     */
    const val TRACK_TYPE_OPEN = 1

    /**
     * 指标开关默认数据
     */
    const val TRACK_TYPE_DEFAULT = -1

    /**
     * SP默认数据
     */
    const val TRACK_TYPE_SP_DEFAULT = -2

    /**
     * SP没有数据
     */
    const val TRACK_TYPE_NOT_FOUND = -3

    /**
     * 用户上报指标开关的十进制数对应的键
     */
    const val TRACK_TYPES_USER_DECIMAL = "TRACK_TYPES_USER_DECIMAL"

    /**
     * 系统上报指标的十进制数对应的键
     */
    const val TRACK_TYPES_SYSTEM_DECIMAL = "TRACK_TYPES_SYSTEM_DECIMAL"

    /**
     * 指标开关已打开时的字符串值
     */
    const val TRACK_TYPES_SWITCH_ON = "1"

    /**
     * 用户指标开关是否已初始化对应的键
     */
    const val TRACK_TYPES_USER_HAS_INIT = "TRACK_TYPES_USER_HAS_INIT"
}
