/*
 * Responds to a network connection only after static init has run and isCtaOpen is true. With no
 * backup domain, it runs NetConnectSuccessAction through executeIO and asks global remote config
 * to check for updates; otherwise it calls TrackApi.flushAllWhenNetConnect.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.executeIO
import com.oplus.nearx.track.internal.utils.logger

internal class TrackNetConnectListener : NetworkUtil.OnNetConnectListener {
    override fun onNetConnectSuccess() {
        if (!GlobalConfigHelper.hasStaticInit) {
            logger.d(
                TrackApi.TAG,
                "SDK has not init, Make sure you have called the TrackApi.staticInit method!"
            )
            return
        }
        // This check returns without logging, unlike the missing-init case above.
        if (!GlobalConfigHelper.isCtaOpen()) {
            return
        }
        if (RemoteGlobalConfigManager.bizBackupDomain.isBlank()) {
            executeIO(actionBlock = NetConnectSuccessAction)
            RemoteGlobalConfigManager.checkUpdate()
        } else {
            TrackApi.flushAllWhenNetConnect()
        }
    }
}
