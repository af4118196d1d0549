/*
 * Each factory takes the data-access object it needs from the app's database manager and passes
 * it, with the app id and remote config, to a new upload or balance manager. Nothing is cached, so
 * every call builds a new manager.
 */
package com.oplus.nearx.track.internal

import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.TrackDbManager
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.upload.TrackUploadManager

/**
 * Builds the parts of one app's tracking instance from the parts they need.
 */
object TrackComponents {
    @JvmStatic
    fun uploadManager(appId: Long, dbManager: TrackDbManager, remoteConfig: IRemoteConfig): ITrackUpload =
        TrackUploadManager(appId, dbManager.getTrackDataDao(), remoteConfig)

    @JvmStatic
    fun balanceManager(appId: Long, dbManager: TrackDbManager, remoteConfig: IRemoteConfig): Any =
        TrackBalanceManager(appId, dbManager.getBalanceDataDao(), remoteConfig)
}
