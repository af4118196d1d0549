package com.oplus.nearx.track

import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

internal class InitAction(val trackApi: TrackApi, private val config: TrackApi.Config) :
    () -> Unit {
    override fun invoke() {
        // The app config and app id are saved to the common database before the remote config
        // manager is initialized and its rule callback set.
        TrackCommonDbManager.getCommonDao().saveAppConfig(config.convertAppConfig(trackApi.appId))
        TrackCommonDbManager.getCommonDao().saveAppIds(
            AppIds(
                appId = trackApi.appId
            )
        )
        trackApi.remoteConfigManager.init()
        trackApi.remoteConfigManager.setRemoteEventRuleCallback(InitEventRuleCallback(this))
        trackApi.trackDbManager.getBalanceDataDao().cleanOverdueBalance()
    }
}
