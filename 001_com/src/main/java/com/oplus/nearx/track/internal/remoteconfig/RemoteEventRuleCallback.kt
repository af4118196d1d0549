package com.oplus.nearx.track.internal.remoteconfig

/**
 * Told when an app's event rules arrive or fail to.
 */
interface RemoteEventRuleCallback {
    fun onEventRuleSuccess(appId: Long)

    fun onEventRuleError(appId: Long)
}
