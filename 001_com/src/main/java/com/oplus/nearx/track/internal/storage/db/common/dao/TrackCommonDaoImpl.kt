/*
 * Persists per-app configuration and app-id records in a TapDatabase. Each save looks up the row
 * by app_id, then either updates it or inserts it with an ignore-on-conflict insert. Every
 * database call runs inside one shared lock, so a lookup and the write that follows it are not
 * interleaved with another caller's. App ids saved here are also kept in an in-memory set. Once
 * that set holds anything, queryAppIds returns it in place of a table scan.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet
import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.param.QueryParam

class TrackCommonDaoImpl(private val database: TapDatabase) :
    TrackCommonDao {

    /**
     * Monitor guarding every database call in this class, so each query-then-write pair runs as
     * one unit.
     */
    private val lock = Any()

    /**
     * Holds the app ids recorded by saveAppIds in this instance; being a set, repeated saves of
     * one id keep a single entry.
     */
    private val appIdsCache: CopyOnWriteArraySet<Long> by lazy {
        CopyOnWriteArraySet<Long>()
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        synchronized(lock) {
            val query = database.query(
                QueryParam(selection = "app_id=${appConfig.appId}"),
                AppConfig::class.java
            )
            if (query != null) {
                database.update(
                    ContentValues().apply {
                        // A blank custom head leaves the stored value untouched, while channel is
                        // always overwritten.
                        if (appConfig.customHead.isNotBlank()) put("custom_head", appConfig.customHead)
                        put("channel", appConfig.channel)
                    }, "app_id=${appConfig.appId}", appConfig.javaClass)

            } else {
                database.insert(
                    listOf(appConfig),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }

        }
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        synchronized(lock) {
            val query = database.query(
                QueryParam(selection = "app_id=${appConfig.appId}"),
                AppConfig::class.java
            )
            if (query != null) {
                // Unlike saveAppConfig, this writes custom_head even when it is blank, and it
                // touches no other column.
                database.update(
                    ContentValues().apply { put("custom_head", appConfig.customHead) },
                    "app_id=${appConfig.appId}",
                    appConfig.javaClass
                )

            } else {
                database.insert(
                    listOf(appConfig),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }

        }

    }

    override fun queryAppConfig(appId: Long): AppConfig?  {
        synchronized(lock) {
            val queryRst = database.query(
                QueryParam(selection = "app_id=$appId"),
                AppConfig::class.java
            )
            // Only the first matching row is returned.
            return if (queryRst != null && queryRst.isNotEmpty()) {
                queryRst[0]
            } else {
                null
            }
        }
    }


    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock) {
            // 查询该app id是否存在，有则更新，没有则插入
            val query = database.query(
                QueryParam(selection = "app_id=${appIds.appId}"),
                AppIds::class.java
            )
            if (query != null) {
                // 更新时间重置为当前时间
                database.update(ContentValues().apply {
                    put(
                        "update_time",
                        System.currentTimeMillis()
                    ) },
                    "app_id=${appIds.appId}", appIds.javaClass)
            } else {
                // For a new app id, create and update times share one timestamp; later saves of
                // that id move only update_time.
                database.insert(
                    listOf(appIds.apply {
                        createTime = System.currentTimeMillis()
                        updateTime = createTime
                    }),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
            // The id is cached after either branch, so queryAppIds can answer from memory.
            appIdsCache.add(appIds.appId)
        }
    }

    override fun queryAppIds(): Array<Long>? {
        // Read without taking the lock; a non-empty cache skips the database entirely.
        if (appIdsCache.isNotEmpty()) {
            return appIdsCache.toTypedArray()
        }
        synchronized(lock) {
            val queryRst = database.query(
                QueryParam(),
                AppIds::class.java
            )
            // The scanned ids are returned but not added to the cache, which fills only through
            // saveAppIds.
            return queryRst?.map { it.appId }?.toTypedArray()
        }
    }

    companion object {
        private const val DB_NAME = "track_sqlite_common"
        private const val DB_VERSION = 1
        private const val TAG = "TrackCommonDaoImpl"
    }
}
