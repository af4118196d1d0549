/*
 * Receives the method-string calls sent by TrackCommonDaoProviderImpl and carries them out on the
 * local TrackCommonDao obtained from TrackCommonDbManager. call() picks a handler by method name.
 * Each handler reads its argument from the extras Bundle, decodes the JSON into AppConfig or
 * AppIds and delegates to the DAO. Query handlers encode the DAO result back into a Bundle under
 * the key the client reads. The standard insert, query, update, delete and getType entry points do
 * nothing and return null or 0.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.logger

internal class TrackCommonProvider : BaseStorageProvider() {
    companion object {
        private const val TAG = "TrackCommonProvider"
    }

    /**
     * Resolved on first use rather than when the provider is created, so the database manager is
     * only reached once a call arrives.
     */
    private val commonDao: TrackCommonDao by lazy {
        TrackCommonDbManager.getCommonDao()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Any exception from parsing or from the DAO is swallowed here and becomes a null reply,
        // which the client treats like an empty result. Unknown method names also return null.
        return kotlin.runCatching {
            when (method) {
                "saveAppConfig" -> saveAppConfig(extras)
                "saveCustomHead" -> saveCustomHead(extras)
                "queryAppConfig" -> queryAppConfig(extras)
                "saveAppIds" -> saveAppIds(extras)
                "queryAppIds" -> queryAppIds()
                else -> null
            }
        }.getOrNull()
    }

    private fun saveAppConfig(bundle: Bundle?): Bundle? {
        // Returns null whether or not the save happened, because the client ignores the reply. A
        // missing key or JSON that fromJson does not parse simply skips the DAO call.
        return bundle?.let {
            it.getStringSafely("appConfig")?.let { appConfigJson ->
                logger.d(TAG, "saveAppConfig: appConfigJson=$appConfigJson")

                AppConfig.fromJson(appConfigJson)?.let(commonDao::saveAppConfig)
            }
            null
        }
    }

    private fun saveCustomHead(bundle: Bundle?): Bundle? {
        return bundle?.let {
            it.getStringSafely("appConfig")?.let { appConfigJson ->
                logger.d(TAG, "saveCustomHead: appConfigJson=$appConfigJson")

                val appConfig = AppConfig.fromJson(appConfigJson)
                appConfig?.let(commonDao::saveCustomHead)
            }
            null
        }
    }

    private fun queryAppConfig(bundle: Bundle?): Bundle? {
        return bundle?.let {
            // Unlike the string reads, this value is not null-checked. Whatever getLongSafely
            // yields is passed to the DAO, and only the lookup result decides whether a reply
            // Bundle is built.
            it.getLongSafely("appId").let { appId ->
                logger.d(TAG, "queryAppConfig: appId=$appId")

                // A missing record gives a null result. The reply is then null, and the client's
                // queryAppConfig returns null.
                val result = commonDao.queryAppConfig(appId)?.let(AppConfig::toJson)?.toString()

                result?.let {
                    logger.d(TAG, "queryAppConfig: result=$result")
                    Bundle().apply {
                        putString("appConfig", result)
                    }
                }
            }
        }
    }

    private fun saveAppIds(bundle: Bundle?): Bundle? {
        return bundle?.let {
            it.getStringSafely("appIds")?.let { appIdsJson ->
                logger.d(TAG, "saveAppIds: appIdsJson=$appIdsJson")

                val appIds = AppIds.fromJson(appIdsJson)
                appIds?.let(commonDao::saveAppIds)
            }
            null
        }
    }

    private fun queryAppIds(): Bundle? {
        val result = commonDao.queryAppIds()
        return result?.let {
            logger.d(TAG, "queryAppIds: result=$result")

            Bundle().apply {
                // Converted to a primitive LongArray because putLongArray takes long[]. The client
                // reads the same appIdsArray key and boxes the values back.
                putLongArray("appIdsArray", result.toLongArray())
            }
        }
    }
}
