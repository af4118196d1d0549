/*
 * Reads the standard id synchronously from the APK build info and hands it to the callback.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal class GetStdIdAction(private val callback: ((StdId) -> Unit)) : () -> Unit {
    override fun invoke() {
        val stdIdSync = GlobalConfigHelper.apkBuildInfo.stdIdSync
        callback(stdIdSync)
    }
}
