/*
 * Resolves upload hosts by numeric data type: the primary host comes from the passed remote
 * config, and the backup domain from the global remote config manager.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

internal object TrackUploadHelper {

    fun getUploadHost(dataType: Int, remoteConfigManager: IRemoteConfig): String {
        // Only BIZ and TECH map to hosts; any other value gives an empty string, which is the same
        // rule getBackupHost follows.
        return when (dataType) {
            DataType.BIZ.value() -> remoteConfigManager.getBziUploadHost()
            DataType.TECH.value() -> remoteConfigManager.getTechUploadHost()
            else -> ""
        }
    }

    fun getBackupHost(dataType: Int): String {
        return when (dataType) {
            DataType.BIZ.value() -> RemoteGlobalConfigManager.getBizBackupDomain()
            DataType.TECH.value() -> RemoteGlobalConfigManager.getTechBackUpDomain()
            else -> ""
        }
    }
}
