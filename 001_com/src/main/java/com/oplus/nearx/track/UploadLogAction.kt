/*
 * Triggers one HLog upload check if any registered app id has HLog enabled in its remote config.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.log.HLogManager

internal object UploadLogAction : () -> Unit {
    override fun invoke() {
        ContextManager.trackAppIdList?.forEach { appId ->
            if (TrackApi.getInstance(appId).remoteConfigManager.isEnableHLog) {
                HLogManager.getInstance().checkUploadLog()
                // This return exits invoke itself, so the check runs at most once.
                return
            }
        }
    }
}
