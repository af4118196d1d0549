package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/**
 * The settings shared by all apps tracking in this install.
 */
interface TrackCommonDao {
    fun saveAppConfig(appConfig: AppConfig)

    fun saveCustomHead(appConfig: AppConfig)

    fun queryAppConfig(appId: Long): AppConfig?

    fun saveAppIds(appIds: AppIds)

    fun queryAppIds(): Array<Long>?
}
