/*
 * On network connect, requests an upload flush for each registered app id whose instance is
 * initialized and whose remote config does not set disableNetConnectedFlush; other ids are only
 * logged.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.utils.logger

internal object FlushAllWhenNetConnectAction : () -> Unit {
    /**
     * The elvis yields Unit when the id list is null, so invoke always returns Unit.
     */
    override fun invoke() = ContextManager.trackAppIdList?.forEach { appId ->
        if (TrackApi.getInstance(appId).isInit && !TrackApi.getInstance(appId)
            .remoteConfigManager.disableNetConnectedFlush
        ) {
            TrackApi.getInstance(appId).trackUploadManager.notifyFlushUpload()
        } else {
            logger.d(
                TrackApi.TAG,
                "appId=[$appId] isInit = " + TrackApi.getInstance(appId).isInit + ", disableNetConnectedFlush = " + TrackApi.getInstance(
                    appId
                )
                    .remoteConfigManager.disableNetConnectedFlush
            )
        }
    } ?: Unit
}
