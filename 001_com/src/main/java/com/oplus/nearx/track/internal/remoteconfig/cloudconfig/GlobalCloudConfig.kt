/*
 * Holds the tracker's global cloud settings and normalizes each value as it arrives. Assigning an
 * app config clamps its upload, hash-upload and balance timings into the UploadStrategy ranges
 * before storing it. Assigning the domain list splits its hosts into business and technical
 * domains by tag. The event rule and blacklist lists are indexed into maps keyed by event type and
 * event id, and each new map replaces the old one in a single assignment.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.internal.common.Constants.UploadStrategy
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import o_com.heytap.nearx.cloudconfig.AreaHostEntity
import java.util.concurrent.ConcurrentHashMap

class GlobalCloudConfig {
    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            // The entity is clamped in place before it is stored, so the caller's own object also
            // ends up holding the adjusted values.
            adjustAppConfig(value)
            field = value
        }
    var appConfigFlexibleEntity: AppConfigFlexibleEntity = AppConfigFlexibleEntity()
    var bizGlobalDomain: String = ""
    var techGlobalDomain: String = ""
    var globalDomainList: List<AreaHostEntity> = emptyList()
        set(value) {
            // Each BIZ or TECH entry overwrites its domain, so with repeated tags the last entry
            // wins. A tag missing from the new list leaves that domain at its earlier value rather
            // than clearing it.
            value.forEach {
                when (it.tag) {
                    BIZ -> bizGlobalDomain = it.host
                    TECH -> techGlobalDomain = it.host
                    else -> logger.e(TAG, "globalDomain tag not in [BIZ,TECH]")
                }
            }
            field = value
        }

    var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()
        /**
         * Only setEventRuleMap replaces this map, and it builds a fresh map each time instead of
         * editing the current one.
         */
        private set
    var blackEventRuleMap: Map<String, EventBlackEntity> = emptyMap()
        private set

    /**
     * Each field is checked against MAX first and then MIN, so an out-of-range value ends up at
     * the nearer bound. The checked fields are upload interval count and time, hash time from and
     * until, hash upload interval count, and balance and balance-flush interval times. Hash from
     * and until are clamped separately, each against the same bounds. The same, now mutated,
     * instance is returned.
     */
    private fun adjustAppConfig(appConfig: AppConfigEntity): AppConfigEntity {
        if (appConfig.uploadIntervalCount > UploadStrategy.UPLOAD_INTERVAL_COUNT_MAX) {
            appConfig.uploadIntervalCount = UploadStrategy.UPLOAD_INTERVAL_COUNT_MAX
        }
        if (appConfig.uploadIntervalCount < UploadStrategy.UPLOAD_INTERVAL_COUNT_MIN) {
            appConfig.uploadIntervalCount = UploadStrategy.UPLOAD_INTERVAL_COUNT_MIN
        }
        if (appConfig.uploadIntervalTime > UploadStrategy.UPLOAD_INTERVAL_TIME_MAX) {
            appConfig.uploadIntervalTime = UploadStrategy.UPLOAD_INTERVAL_TIME_MAX
        }
        if (appConfig.uploadIntervalTime < UploadStrategy.UPLOAD_INTERVAL_TIME_MIN) {
            appConfig.uploadIntervalTime = UploadStrategy.UPLOAD_INTERVAL_TIME_MIN
        }

        // hashUpload
        if (appConfig.hashTimeFrom > UploadStrategy.UPLOAD_HASH_TIME_MAX) {
            appConfig.hashTimeFrom = UploadStrategy.UPLOAD_HASH_TIME_MAX
        }
        if (appConfig.hashTimeFrom < UploadStrategy.UPLOAD_HASH_TIME_MIN) {
            appConfig.hashTimeFrom = UploadStrategy.UPLOAD_HASH_TIME_MIN
        }
        if (appConfig.hashTimeUntil > UploadStrategy.UPLOAD_HASH_TIME_MAX) {
            appConfig.hashTimeUntil = UploadStrategy.UPLOAD_HASH_TIME_MAX
        }
        if (appConfig.hashTimeUntil < UploadStrategy.UPLOAD_HASH_TIME_MIN) {
            appConfig.hashTimeUntil = UploadStrategy.UPLOAD_HASH_TIME_MIN
        }
        if (appConfig.hashUploadIntervalCount > UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MAX) {
            appConfig.hashUploadIntervalCount = UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MAX
        }
        if (appConfig.hashUploadIntervalCount < UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MIN) {
            appConfig.hashUploadIntervalCount = UploadStrategy.HASH_UPLOAD_INTERVAL_COUNT_MIN
        }

        // balance
        if (appConfig.balanceIntervalTime > UploadStrategy.BALANCE_INTERVAL_TIME_MAX) {
            appConfig.balanceIntervalTime = UploadStrategy.BALANCE_INTERVAL_TIME_MAX
        }
        if (appConfig.balanceIntervalTime < UploadStrategy.BALANCE_INTERVAL_TIME_MIN) {
            appConfig.balanceIntervalTime = UploadStrategy.BALANCE_INTERVAL_TIME_MIN
        }
        if (appConfig.balanceFlushIntervalTime > UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MAX) {
            appConfig.balanceFlushIntervalTime = UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MAX
        }
        if (appConfig.balanceFlushIntervalTime < UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MIN) {
            appConfig.balanceFlushIntervalTime = UploadStrategy.BALANCE_FLUSH_INTERVAL_TIME_MIN
        }

        return appConfig
    }

    fun setEventRuleMap(eventRuleList: List<EventRuleEntity>) {
        // An empty list returns at once and keeps the previous rules, so rules cannot be cleared
        // by passing an empty list.
        if (eventRuleList.isEmpty()) return
        val eventRuleMap: MutableMap<String, EventRuleEntity> = ConcurrentHashMap()
        for (eventRuleEntity in eventRuleList) {
            // The key is the event type's string form, an underscore, then the event id; eventType
            // 2 with eventId 5 gives "2_5". Entries with the same key overwrite each other, and
            // the last one wins.
            val configId: String = eventRuleEntity.eventType.toString() + "_" + eventRuleEntity.eventId
            eventRuleMap.put(configId, eventRuleEntity)
        }
        // The map is filled completely before this assignment, so readers see either the whole old
        // map or the whole new one.
        this.eventRuleMap = eventRuleMap
    }

    /**
     * Uses the same key format, empty-list rule and last-wins rule as setEventRuleMap, so lookups
     * in both maps can share a key.
     */
    fun setBlackEventRuleMap(blackEventList: List<EventBlackEntity>) {
        if (blackEventList.isEmpty()) return
        val eventBlackRuleMap: MutableMap<String, EventBlackEntity> = ConcurrentHashMap()
        for (eventBlackEntity in blackEventList) {
            val key: String = eventBlackEntity.eventType.toString() + "_" + eventBlackEntity.eventId
            eventBlackRuleMap.put(key, eventBlackEntity)
        }
        blackEventRuleMap = eventBlackRuleMap
    }

    companion object {
        private const val TAG = "AppGlobalCloudConfig"
        /**
         * Matched exactly against AreaHostEntity.tag, so case matters.
         */
        private const val BIZ = "BIZ"
        private const val TECH = "TECH"
    }
}
