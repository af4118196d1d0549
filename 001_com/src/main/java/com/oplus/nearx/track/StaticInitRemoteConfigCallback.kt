/*
 * Handles a successful global remote config fetch: it starts an asynchronous network time sync
 * when an NTP server address is present, and it triggers flushAll once when a business backup
 * domain is known.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigCallback
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.logger

internal class StaticInitRemoteConfigCallback : RemoteConfigCallback {
    override fun onGetUploadHostSuccess() {
        // The log prints whether each value is blank, not the values themselves.
        logger.d(
            TrackApi.TAG,
            "request remoteGlobalConfig success, ntpServerAddress:" + RemoteGlobalConfigManager.ntpServerAddress.isBlank() + ", bizBackupDomain:" + RemoteGlobalConfigManager.bizBackupDomain.isBlank() + ", hasFlushAll:" + TrackApi.hasFlushAll
        )
        if (RemoteGlobalConfigManager.ntpServerAddress.isNotBlank()) {
            logger.d(
                TrackApi.TAG,
                "initNetTimeAsync when remoteGlobalConfig success and ntpServerAddress is not blank"
            )
            NtpHelper.initNetTimeAsync(RemoteGlobalConfigManager.ntpServerAddress)
        }
        // hasFlushAll makes later successful fetches skip flushAll; this branch sets it right
        // after the call.
        if (RemoteGlobalConfigManager.bizBackupDomain.isNotBlank() && !TrackApi.hasFlushAll) {
            logger.d(
                TrackApi.TAG,
                "flushAll when remoteGlobalConfig success and bizBackupDomain is not blank"
            )
            TrackApi.flushAll()
            TrackApi.hasFlushAll = true
        }
    }
}
