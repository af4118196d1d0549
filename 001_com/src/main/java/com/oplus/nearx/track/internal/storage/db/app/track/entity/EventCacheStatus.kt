package com.oplus.nearx.track.internal.storage.db.app.track.entity

/**
 *@事件状态
 */
object EventCacheStatus {
    /**
     * 未校验
     */
    const val EVENT_CACHE_STATUS_NOT_VERIFY = 0

    /**
     * 已上报
     */
    const val EVENT_CACHE_STATUS_UPLOAD = 1

    /**
     * 丢弃
     */
    const val EVENT_CACHE_STATUS_ABANDON = -1
}
