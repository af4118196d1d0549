/*
 * Performs static setup: installs the crash handler only when enableTrackSdkCrash is set,
 * registers the network listener, then initializes global remote config and attaches its callback.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.autoevent.StatExceptionHandler
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

internal class StaticInitAction(private val staticConfig: TrackApi.StaticConfig) : () -> Unit {
    override fun invoke() {
        if (staticConfig.enableTrackSdkCrash) {
            StatExceptionHandler.init()
        }
        TrackApi.registerNetworkListener()
        RemoteGlobalConfigManager.init()
        RemoteGlobalConfigManager.setCallback(StaticInitRemoteConfigCallback())
    }
}
