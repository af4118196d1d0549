/*
 * On network connect, requests an upload flush for each registered app id whose instance is
 * initialized, has a non-empty bziUploadHost and does not set disableNetConnectedFlush; an id that
 * fails any check only logs the three values.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.utils.logger

internal object NetConnectSuccessAction : () -> Unit {
    override fun invoke() {
        ContextManager.trackAppIdList?.forEach { appId ->
            if (TrackApi.getInstance(appId).isInit && TrackApi.getInstance(appId)
                    .remoteConfigManager.bziUploadHost.isNotEmpty() && !TrackApi.getInstance(
                    appId
                ).remoteConfigManager.disableNetConnectedFlush
            ) {
                TrackApi.getInstance(appId).trackUploadManager.notifyFlushUpload()
            } else {
                logger.d(
                    TrackApi.TAG,
                    "appId=[$appId] onNetConnectSuccess isInit = " + TrackApi.getInstance(
                        appId
                    ).isInit + ", disableNetConnectedFlush = " + TrackApi.getInstance(appId)
                        .remoteConfigManager.disableNetConnectedFlush + ", BziuploadHost = " + TrackApi.getInstance(
                        appId
                    ).remoteConfigManager.bziUploadHost
                )
            }
        }
    }
}
