/*
 * Holds one app's remote tracking configuration. It subscribes a GlobalDomainControl and an
 * AppConfigControl, and each pushed result is written into the shared appGlobalConfig, which the
 * getters then read. Both controls stay null until init runs, so checkUpdate, notifyUpdate,
 * getProductVersion and release reach them only afterwards. The "is_first_request_event_rule" flag
 * is kept both on TrackApi and in shared preferences and is updated from event-rule pushes.
 * notifyUpdate, getProductVersion and release also go to RemoteGlobalConfigManager.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.log.HLogManager
import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.GlobalCloudConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.logger
import kotlin.random.Random

class RemoteAppConfigManager(val appId: Long) : IRemoteConfig {
    /**
     * Assigned at the end of its apply block in init; every call through it uses ?. so it does
     * nothing while null.
     */
    private var appConfigControl: AppConfigControl? = null
    /**
     * Assigned in init; while null, checkUpdate, notifyUpdate and getProductVersion skip it.
     */
    private var globalDomainControl: GlobalDomainControl? = null
    internal val appGlobalConfig = GlobalCloudConfig()//已解析的AppCloudConfig数据
    /**
     * Drawn once at construction from appGlobalConfig's default hash range, then drawn again on
     * each appConfig push.
     */
    private var hashUploadTime = getHashUploadRandomTime()
    /**
     * Set by setRemoteEventRuleCallback; event-rule results that arrive before that notify nobody.
     */
    private var remoteEventRuleCallback: RemoteEventRuleCallback? = null

    override fun init(isTest: Boolean) {
        logger.d(TAG, "appId=[$appId] init appConfig starting... isTestDevice=[$isTest]")

        GlobalDomainControl(appId, isTest).apply {
            subscribeControl { result ->
                // The setter takes each entity's host for its tag (BIZ or TECH).
                appGlobalConfig.globalDomainList = result?.filterNotNull() ?: emptyList()
                logger.d(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTest] update oldServerGlobalDomain to new: $result"
                )
            }
            // Kept so later checkUpdate and notifyUpdate calls reach this subscription.
            globalDomainControl = this
        }

        AppConfigControl(appId, isTest).apply {

            subscribeAppConfigEntityControl { appConfig ->
                logger.d(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTest] query appConfig success... appConfig result: $appConfig"
                )
                appGlobalConfig.appConfig = appConfig
                // Redrawn after appConfig is replaced so the value falls within the new
                // hashTimeFrom..hashTimeUntil range.
                hashUploadTime = getHashUploadRandomTime()
                logger.d(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTest] query appConfig success update hashUploadTime:$hashUploadTime"
                )

                // HLog is initialised only when it is supported and the remote config turns it on;
                // a push that turns it off does not reach setEnableLog here.
                if (HLogManager.getInstance().isSupportHLog && appConfig.enableHLog) {
                    HLogManager.getInstance().init(GlobalConfigHelper.context)
                    HLogManager.getInstance().setEnableLog(appConfig.enableHLog)
                }
                logger.d("HLog", "appId=[$appId], HLog function is ${appConfig.enableHLog}")
            }


            subscribeAppConfigFlexibleEntityControl { appConfigFlexibleEntity ->
                logger.d(
                    TAG,
                    "appId=[${appId}] isTestDevice=[${isTest}] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $appConfigFlexibleEntity"
                )
                // Stored before the upload check so enableUploadTrack reports the new value at
                // once.
                appGlobalConfig.appConfigFlexibleEntity = appConfigFlexibleEntity
                //上传开关关闭时, 主动检查一次更新, 尝试获取黑白名单和eventRule
                if (!appConfigFlexibleEntity.enableUploadTrack) {
                    // Goes through the field, which is set only at the end of this apply block; a
                    // push delivered before then finds it null and skips the check.
                    appConfigControl?.checkUpdate()
                }
            }

            subscribeEventRuleEntityControl(
                { eventRule ->
                    appGlobalConfig.setEventRuleMap(eventRule)
                    // eventRule为空时重新标记为首次请求
                    if (eventRule.isEmpty()) {
                        // An empty rule set marks the next request as a first request again, in
                        // memory and in preferences, so the mark survives a restart.
                        TrackApi.getInstance(appId).isFirstRequestEventRule = true
                        SharePreferenceHelper.getTrackSp(appId)
                            .apply("is_first_request_event_rule", true)
                        logger.w(
                            TAG,
                            "appId=[$appId] isTestDevice=[$isTest] query appConfig success... eventRule result is empty allow upload"
                        )
                    } else if (TrackApi.getInstance(appId).isFirstRequestEventRule) {
                        // Cleared only while it is still set, so non-empty pushes after the first
                        // do not write preferences again.
                        TrackApi.getInstance(appId).isFirstRequestEventRule = false
                        SharePreferenceHelper.getTrackSp(appId).apply("is_first_request_event_rule", false)
                    }
                    // Called after the map and flag are updated, so the listener sees the new
                    // rules.
                    remoteEventRuleCallback?.onEventRuleSuccess(appId)
                    logger.d(
                        TAG,
                        "appId=[$appId] isTestDevice=[$isTest] query appConfig success... eventRule result: $eventRule"
                    )
                },
                {
                    // The error path touches neither the rule map nor the first-request flag; it
                    // only notifies the callback.
                    remoteEventRuleCallback?.onEventRuleError(appId)
                    logger.d(
                        TAG,
                        "appId=[$appId] isTestDevice=[$isTest] eventRule subscribe error: ${it.message}"
                    )
                })

            subscribeBlackEntityControl { blackEntity ->
                appGlobalConfig.setBlackEventRuleMap(blackEntity)
                logger.d(
                    TAG,
                    "appId=[$appId] isTestDevice=[$isTest] query appConfig success... blackEventRule result: $blackEntity"
                )
            }
            appConfigControl = this
        }

        // Runs after the subscriptions are registered and loads the stored flag into TrackApi,
        // defaulting to true when nothing has been stored.
        TrackApi.getInstance(appId).isFirstRequestEventRule = SharePreferenceHelper.getTrackSp(appId)
            .getBoolean("is_first_request_event_rule", true)

    }


    override fun getUploadIntervalTime(): Long {
        logger.d(
            TAG,
            "appId=[$appId] getUploadIntervalTime: ${appGlobalConfig.appConfig.uploadIntervalTime}"
        )
        // Until the first appConfig push, this and the getters below return GlobalCloudConfig's
        // default values.
        return appGlobalConfig.appConfig.uploadIntervalTime
    }

    override fun getUploadIntervalCount(): Int {
        logger.d(
            TAG,
            "appId=[$appId] getUploadIntervalCount: ${appGlobalConfig.appConfig.uploadIntervalCount}"
        )
        return appGlobalConfig.appConfig.uploadIntervalCount
    }

    override fun getHashUploadIntervalTime(): Long {
        logger.d(TAG, "appId=[$appId] getHashUploadIntervalTime: $hashUploadTime")
        // Returns the cached draw, so repeated calls give the same value until the next appConfig
        // push.
        return hashUploadTime
    }

    override fun getHashUploadIntervalCount(): Int {
        logger.d(
            TAG,
            "appId=[$appId] getHashUploadIntervalCount: ${appGlobalConfig.appConfig.hashUploadIntervalCount}"
        )
        return appGlobalConfig.appConfig.hashUploadIntervalCount
    }

    override fun getEnableFlush(): Boolean {
        logger.d(TAG, "appId=[$appId] getEnableFlush: ${appGlobalConfig.appConfig.enableFlush}")
        return appGlobalConfig.appConfig.enableFlush
    }

    override fun getBalanceSwitch(): Boolean {
        logger.d(TAG, "appId=[$appId] getBalanceSwitch: ${appGlobalConfig.appConfig.balanceSwitch}")
        return appGlobalConfig.appConfig.balanceSwitch
    }

    override fun getBalanceIntervalTime(): Long {
        logger.d(
            TAG,
            "appId=[$appId] getBalanceIntervalTime: ${appGlobalConfig.appConfig.balanceIntervalTime}"
        )
        return appGlobalConfig.appConfig.balanceIntervalTime
    }

    override fun getBalanceFlushIntervalTime(): Long {
        logger.d(
            TAG,
            "appId=[$appId] getBalanceFlushIntervalTime: ${appGlobalConfig.appConfig.balanceFlushIntervalTime}"
        )
        return appGlobalConfig.appConfig.balanceFlushIntervalTime
    }

    override fun getBalanceHeadSwitch(): Long {
        logger.d(
            TAG,
            "appId=[$appId] getBalanceHeaderSwitch: ${appGlobalConfig.appConfig.balanceHeadSwitch}"
        )
        return appGlobalConfig.appConfig.balanceHeadSwitch
    }

    override fun getBlackEventRuleConfig(): Map<String, EventBlackEntity> {
        return appGlobalConfig.blackEventRuleMap
    }

    override fun getEventRuleConfig(): Map<String, EventRuleEntity> {
        // Keys take the form eventGroup + "_" + eventId, as built in getBitMapConfig.
        return appGlobalConfig.eventRuleMap
    }

    override fun getBziUploadHost(): String {
        // Comes from globalDomainList, whose setter picks hosts by their BIZ or TECH tag.
        return appGlobalConfig.bizGlobalDomain
    }

    override fun getTechUploadHost(): String {
        return appGlobalConfig.techGlobalDomain
    }

    override fun checkUpdate() {
        logger.d(TAG, "appId=[$appId] ===checkUpdate===")

        // Both controls are asked to refresh, domains first; before init both calls are skipped.
        globalDomainControl?.checkUpdate()
        appConfigControl?.checkUpdate()
    }

    override fun notifyUpdate(productId: String, version: Int) {
        logger.d(TAG, "appId=[$appId] ===notifyUpdate===")
        // The same product id and version are passed to the global manager and to both controls.
        RemoteGlobalConfigManager.notifyUpdate(productId, version)
        globalDomainControl?.notifyUpdate(productId, version)
        appConfigControl?.notifyUpdate(productId, version)
    }

    override fun getProductVersion(): List<Pair<String, Int>> {
        logger.d(TAG, "appId=[$appId] ===getProductVersion===")
        // Holds up to three pairs, in the order global, domain, app; a source with no product
        // info, or a control not yet created, adds nothing.
        return mutableListOf<Pair<String, Int>>().apply {
            RemoteGlobalConfigManager.getProductInfo()?.let { add(it) }
            globalDomainControl?.getProductInfo()?.let { add(it) }
            appConfigControl?.getProductInfo()?.let { add(it) }
        }
    }

    override fun getAppProductVersion(): Pair<String, Int>? {
        // Only the app config control's pair, or null before init or when it has no product info.
        return appConfigControl?.getProductInfo()
    }

    override fun getDisableNetConnectedFlush(): Boolean {
        logger.d(
            TAG,
            "appId=[$appId] getDisableNetConnectedFlush: ${appGlobalConfig.appConfig.disableNetConnectedFlush}"
        )
        return appGlobalConfig.appConfig.disableNetConnectedFlush
    }

    override fun isEnableHLog(): Boolean {
        logger.d(TAG, "appId=[$appId] isEnableHLog: ${appGlobalConfig.appConfig.enableHLog}")
        return appGlobalConfig.appConfig.enableHLog
    }

    override fun enableUploadTrack(): Boolean {
        logger.d(
            TAG,
            "appId=[$appId] enableUploadTrack: ${appGlobalConfig.appConfigFlexibleEntity.enableUploadTrack}"
        )
        return appGlobalConfig.appConfigFlexibleEntity.enableUploadTrack
    }

    override fun getBitMapConfig(eventGroup: String, eventId: String): BitMapConfig {
        val eventRuleEntity =
            TrackApi.getInstance(appId).remoteConfigManager.getEventRuleConfig()[eventGroup + "_" + eventId]
        if (eventRuleEntity != null) {
            // Bit 0 selects network-state reporting and bit 1 selects sample-frequency reporting;
            // for example, bitMapConfig 2 (binary 10) gives false and true.
            val reportNetworkState = eventRuleEntity.bitMapConfig shr 0 and 1 != 0L
            val reportEventSampleFrequency = eventRuleEntity.bitMapConfig shr 1 and 1 != 0L
            return BitMapConfig(reportNetworkState, reportEventSampleFrequency)
        }
        // With no rule for the event, the default BitMapConfig is returned.
        return BitMapConfig()
    }

    override fun setRemoteEventRuleCallback(
        callback: RemoteEventRuleCallback
    ) {
        this.remoteEventRuleCallback = callback
    }

    override fun release() {
        logger.d(TAG, "appId=[$appId] ===release===")
        // Releases the global manager and the app config control.
        RemoteGlobalConfigManager.release()
        appConfigControl?.release()
    }

    /**
     * For a range 10..20, nextLong(10, 21) yields 10 to 20 inclusive, and equal bounds such as
     * 5..5 always yield 5. If the bounds are reversed, for example from 20 and until 10, the call
     * is nextLong(10, 20), which yields 10 to 19 because the upper bound is exclusive.
     */
    private fun getHashUploadRandomTime(): Long {
        val hashTimeFrom = appGlobalConfig.appConfig.hashTimeFrom
        val hashTimeUntil = appGlobalConfig.appConfig.hashTimeUntil
        return if (hashTimeFrom <= hashTimeUntil) {
            Random.nextLong(hashTimeFrom, hashTimeUntil + 1)
        } else {
            Random.nextLong(hashTimeUntil, hashTimeFrom)
        }
    }

    companion object {
        /**
         * This tag is used for every log line here apart from the HLog status line.
         */
        private const val TAG = "RemoteConfigManager"
    }

}
