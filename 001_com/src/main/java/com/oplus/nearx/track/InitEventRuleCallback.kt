/*
 * Reacts to the remote event-rule result for one track instance: on success or on error it logs
 * both ids, then passes the matching cache-status update of the instance's record manager to
 * executeIO.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.remoteconfig.RemoteEventRuleCallback
import com.oplus.nearx.track.internal.utils.executeIO
import com.oplus.nearx.track.internal.utils.logger

/**
 * The InitAction is held only to reach its trackApi, and eventAppId appears only in the logs.
 */
internal class InitEventRuleCallback(private val initAction: InitAction) : RemoteEventRuleCallback {
    override fun onEventRuleSuccess(eventAppId: Long) {
        logger.d(
            TrackApi.TAG,
            "appId=[" + initAction.trackApi.appId + "], eventAppId=[$eventAppId] onEventRuleSuccess"
        )
        executeIO {
            initAction.trackApi.trackRecordManager.updateEventCacheStatusWhenEventRuleSuccess()
        }
    }

    override fun onEventRuleError(eventAppId: Long) {
        logger.d(
            TrackApi.TAG,
            "appId=[" + initAction.trackApi.appId + "], eventAppId=[$eventAppId] onEventRuleError"
        )
        executeIO {
            initAction.trackApi.trackRecordManager.updateEventCacheStatusWhenEventRuleError()
        }
    }
}
