package com.oplus.nearx.track

import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

internal class InitAction(val trackApi: TrackApi, private val config: TrackApi.Config) :
    () -> Unit {
    override fun invoke() {
        // The app config and app id are saved to the common database before the rule callback is
        // set and the remote config manager initialized.
        TrackCommonDbManager.getCommonDao().saveAppConfig(config.convertAppConfig(trackApi.appId))
        TrackCommonDbManager.getCommonDao().saveAppIds(
            AppIds(
                appId = trackApi.appId
            )
        )
        // The callback is set first: init() subscribes on the io scheduler, whose first rule
        // answer would otherwise find no callback and leave stored events waiting.
        trackApi.remoteConfigManager.setRemoteEventRuleCallback(InitEventRuleCallback(this))
        trackApi.remoteConfigManager.init()
        trackApi.trackDbManager.getBalanceDataDao().cleanOverdueBalance()
    }
}
