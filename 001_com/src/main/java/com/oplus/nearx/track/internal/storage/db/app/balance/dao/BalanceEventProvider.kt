/*
 * BalanceEventProvider exposes a per-app balance-count store to other processes through
 * ContentProvider.call rather than the usual CRUD methods. call reads an appId from the extras and
 * picks a handler by the method string. Each handler reads its own arguments from the same Bundle
 * and forwards them to TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao(). Query
 * handlers turn each returned record into a JSON string with BalanceUtils.toJson and pack the list
 * into a result Bundle under a method-specific key; write handlers return null.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.utils.BalanceUtils

class BalanceEventProvider : BaseStorageProvider() {

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) return null
        val appId = extras.getLongSafely("appId")
        // A zero appId ends the request before any TrackApi instance or DAO is reached, so 0 can
        // never name an app here.
        if (appId == 0L) return null
        return try {
            when (method) {
                "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, extras)
                "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, extras)
                "queryBalanceCompleteness" -> queryBalanceCompleteness(appId, extras)
                "queryBalanceRCompleteness" -> queryBalanceRealtimeCompleteness(appId, extras)
                "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(appId, extras)
                "removeBalance" -> removeBalance(appId, extras)
                "cleanOverdueBalance" -> cleanOverdueBalance(appId, extras)
                else -> null
            }
        } catch (e: Throwable) {
            // Any Throwable from a handler, such as a DAO or JSON failure, becomes null. That is
            // the same result as an unknown method or a successful write, so callers cannot tell
            // these cases apart.
            null
        }
    }

    /**
     * Records a create count from the eventTime, num and uploadType extras. It returns null
     * whether or not the insert took effect.
     */
    private fun insertBalanceCreateCount(appId: Long, bundle: Bundle): Bundle? {
        val eventTime = bundle.getLongSafely("eventTime")
        val num = bundle.getLongSafely("num")
        val uploadType = bundle.getIntSafely("uploadType")
        TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().insertBalanceCreateCount(
            eventTime,
            num,
            uploadType
        )
        return null
    }

    /**
     * This mirrors insertBalanceCreateCount with the same three extras, but records an upload
     * count instead.
     */
    private fun insertBalanceUploadCount(appId: Long, bundle: Bundle): Bundle? {
        val eventTime = bundle.getLongSafely("eventTime")
        val num = bundle.getLongSafely("num")
        val uploadType = bundle.getIntSafely("uploadType")
        TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().insertBalanceUploadCount(
            eventTime,
            num,
            uploadType
        )
        return null
    }

    /**
     * A null DAO result gives a null Bundle, while an empty list gives a Bundle holding an empty
     * list. The bundle parameter is not read.
     */
    private fun queryBalanceCompleteness(appId: Long, bundle: Bundle): Bundle? {
        return TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().queryBalanceCompleteness()
            ?.let { data ->
                return@let mutableListOf<String>().apply {
                    data.forEach {
                        add(BalanceUtils.toJson(it).toString())
                    }
                }
            }?.let {
                Bundle().apply {
                    // The list is copied into an ArrayList because putStringArrayList accepts only
                    // that type. The key must match the one the caller reads back.
                    putStringArrayList("queryBalanceCompletenessData", ArrayList(it))
                }
            }
    }

    private fun queryBalanceRealtimeCompleteness(appId: Long, bundle: Bundle): Bundle? {
        return TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().queryBalanceRealtimeCompleteness()
            ?.let { data ->
                return@let mutableListOf<String>().apply {
                    data.forEach {
                        add(BalanceUtils.toJson(it).toString())
                    }
                }
            }?.let {
                Bundle().apply {
                    // The key here is queryBalanceRCompletenessData, not the method's full name,
                    // and a reader must use this exact string.
                    putStringArrayList("queryBalanceRCompletenessData", ArrayList(it))
                }
            }
    }

    private fun queryBalanceHashCompleteness(appId: Long, bundle: Bundle): Bundle? {
        return TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().queryBalanceHashCompleteness()
            ?.let { data ->
                return@let mutableListOf<String>().apply {
                    data.forEach {
                        add(BalanceUtils.toJson(it).toString())
                    }
                }
            }?.let {
                Bundle().apply {
                    putStringArrayList("queryBalanceHashCompletenessData", ArrayList(it))
                }
            }
    }

    private fun removeBalance(appId: Long, bundle: Bundle): Bundle? {
        val balanceList = bundle.getStringArrayListSafely("balanceList")
        if (null != balanceList) {
            // Entries that BalanceUtils.fromJson maps to null are dropped. For example, three
            // strings of which one yields null lead to only two records being removed.
            val data = balanceList.mapNotNull { BalanceUtils.fromJson(it) }
            TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().removeBalance(data)
        }
        return null
    }


    private fun cleanOverdueBalance(appId: Long, bundle: Bundle): Bundle? {
        // No extras are read here; the DAO alone decides which rows count as overdue.
        TrackApi.getInstance(appId).trackDbManager.getBalanceDataDao().cleanOverdueBalance()
        return null
    }

    /**
     * The standard CRUD entry points do nothing. Deletes and updates report 0 rows, and insert,
     * query and getType return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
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

}
