/*
 * Lazily builds one shared SQLite database, holding AppConfig and AppIds tables, and hands out a
 * single TrackCommonDao for it. The file name is fixed once, when the object first loads. If
 * tracking is enabled in the current process, the DAO works directly on the database. Otherwise it
 * is a provider-based implementation built from the context.
 */
package com.oplus.nearx.track.internal.storage.db

import android.content.Context

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDao
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger

import androidx.sqlite.db.SupportSQLiteDatabase

import o_com.heytap.baselib.database.DbConfig
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.utils.DowngradeCallback

internal object TrackCommonDbManager {

    const val COMMON_DB_VERSION = 1

    private const val TAG = "TrackCommonDbManager"

    /**
     * dbName reads this only once, when the object initializes, so reassigning it afterwards does
     * not change the file that is opened.
     */
    var COMMON_DB_NAME = "${GlobalConfigHelper.storageFilePrefix}track_sqlite_common"

    // A non-main process that tracks on its own gets a separate database file
    private val dbName: String =
        if (!ProcessUtil.isMainProcess() && GlobalConfigHelper.enableTrackInCurrentProcess) {
            COMMON_DB_NAME + "_" + ProcessUtil.getProcessFlag()
        } else {
            COMMON_DB_NAME
        }

    private val context: Context by lazy { GlobalConfigHelper.getContext() }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers share one TapDatabase
     * instance.
     */
    private val commonDatabase by lazy {
        val tapDatabase = TapDatabase(
            context,
            DbConfig(dbName, COMMON_DB_VERSION, arrayOf(AppConfig::class.java, AppIds::class.java), Callback())
        )
        logger.d(TAG, "tapDatabase create in threadId=${Thread.currentThread().id}")
        tapDatabase
    }

    /**
     * The database is touched only on the enabled branch, so the provider branch never opens the
     * file through this object.
     */
    private val commonDao: TrackCommonDao by lazy {
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            TrackCommonDaoImpl(commonDatabase)
        } else {
            TrackCommonDaoProviderImpl(context)
        }
    }

    internal fun getCommonDao(): TrackCommonDao {
        return commonDao
    }


    class Callback : DowngradeCallback() {
        override fun onDowngrade(db: SupportSQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            logger.d(TAG, "downgrade database from version $oldVersion to $newVersion")
        }
    }
}
