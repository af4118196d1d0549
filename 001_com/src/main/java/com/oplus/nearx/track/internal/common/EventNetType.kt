/*
 * Maps the network condition an event needs for upload to a numeric level. getEnum converts a
 * stored level back to a constant.
 */
package com.oplus.nearx.track.internal.common

/**
 * @Description 事件触发上传的网络环境：
 * NET_TYPE_ALL_NET
 * NET_TYPE_WIFI
 */
enum class EventNetType private constructor(private val level: Int) {
    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    /**
     * Exposes the private level, which is the same number getEnum matches against.
     */
    fun value(): Int {
        return level
    }

    companion object {

        /**
         * 按 level 查找枚举，找不到时返回 NET_TYPE_ALL_NET
         */
        fun getEnum(level: Int): EventNetType {
            // Scans every constant in turn, so getEnum(2) returns NET_TYPE_WIFI and getEnum(5)
            // falls through.
            for (eventType in EventNetType.values()) {
                if (eventType.level == level) {
                    return eventType
                }
            }
            return NET_TYPE_ALL_NET
        }
    }

}
