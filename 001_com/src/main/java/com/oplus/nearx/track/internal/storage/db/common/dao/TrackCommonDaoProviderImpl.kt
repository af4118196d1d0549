/*
 * Implements TrackCommonDao by forwarding each operation to a content provider through
 * ContentResolver.call on TrackCommonContract.AUTHORITY_URI. Each call names the operation with a
 * method string and packs its arguments in a Bundle. Entities travel as JSON strings made by
 * AppConfig.toJson or AppIds.toJson, and replies are parsed back the same way. Every call runs
 * inside runCatching, so a failure is logged at debug level instead of being thrown, and queries
 * then return null.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getLongArraySafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackCommonContract
import com.oplus.nearx.track.internal.utils.logger

internal class TrackCommonDaoProviderImpl(private val context: Context) : TrackCommonDao {
    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        kotlin.runCatching {
            // The method string and Bundle key must match the cases TrackCommonProvider.call
            // dispatches on; a mismatched name falls into its else branch and nothing is stored.
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI, "saveAppConfig", null,
                Bundle().apply {
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveAppConfig: error=$it")
        }

    }

    /**
     * Sends the same appConfig key as saveAppConfig; only the method name differs, so the provider
     * routes it to the DAO's saveCustomHead instead.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI, "saveCustomHead", null,
                Bundle().apply {
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveCustomHead: error=$it")
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        return kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI, "queryAppConfig", null,
                Bundle().apply {
                    putLong("appId", appId)
                })?.run {
                getStringSafely("appConfig")?.let(AppConfig::fromJson)
            }
        }.onFailure {
            logger.d(TAG, "queryAppConfig: error=$it")
        }.getOrNull()
    }

    override fun saveAppIds(appIds: AppIds) {
        kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI, "saveAppIds", null,
                Bundle().apply {
                    putString("appIds", AppIds.toJson(appIds).toString())
                })
        }.onFailure {
            logger.d(TAG, "saveAppIds: error=$it")
        }
    }

    override fun queryAppIds(): Array<Long>? {
        return kotlin.runCatching {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI, "queryAppIds", null, null)?.run {
                getLongArraySafely("appIdsArray")?.toTypedArray()
            }
        }.onFailure {
            logger.d(TAG, "queryAppIds: error=$it")
        }.getOrNull()
    }

}
