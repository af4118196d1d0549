/*
 * Opens one TapDatabase per appId for track and balance events and hands out DAOs over it. The
 * constructor builds the database from a file name that depends on the process, the eight entity
 * classes and a downgrade callback. It then turns off write-ahead logging and resolves the
 * database file path. The DAOs are created lazily on the first getter call. Processes where
 * tracking is enabled get DAOs bound to this database, and other processes get provider-based DAOs
 * built from the context and appId.
 */
package com.oplus.nearx.track.internal.storage.db

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger

import java.io.File

import androidx.sqlite.db.SupportSQLiteDatabase

import o_com.heytap.baselib.database.DbConfig
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.utils.DowngradeCallback
import o_com.heytap.nearx.cloudconfig.util.LogUtils

class TrackDbManager(private val appId: Long) {
    /**
     * Read once per manager. It decides both the file-name suffix and which DAO implementations
     * are built.
     */
    private val enableUploadProcess = GlobalConfigHelper.getEnableTrackInCurrentProcess()

    // Non-main processes that upload on their own get a database file tagged with their process flag
    private val dbName by lazy {
        LogUtils.d(
            TAG,
            "dbName: ${ProcessUtil.isMainProcess()}, $enableUploadProcess"
        )
        // For appId 100, a non-main process with upload enabled gets
        // "<prefix>track_sqlite_<flag>_100". Every other case gets "<prefix>track_sqlite_100".
        if (!ProcessUtil.isMainProcess() && enableUploadProcess) {
            "${FILE_NAME_TRACK_SQLITE}_${ProcessUtil.getProcessFlag()}_$appId"
        } else {
            "${FILE_NAME_TRACK_SQLITE}_${appId}"
        }
    }

    /**
     * Created in every process, even when the lazy DAOs below are provider-based and never use it.
     */
    val database: TapDatabase
    private val databaseFile: File

    /**
     * Kotlin runs initializers in declaration order, so the dbName delegate must stay declared
     * above this block. This block reads it, which forces its first computation.
     */
    init {
        database = TapDatabase(
            GlobalConfigHelper.context,
            DbConfig(
                dbName,
                DB_VERSION,
                dbTableClazzList,
                Callback()
            )
        ).apply {
            logger.d(
                TAG,
                "tapDatabase create in threadId=${Thread.currentThread().id}"
            )
        }
        // Write-ahead logging is disabled on the helper right after the database object is
        // constructed.
        database.mDbHelper.setWriteAheadLoggingEnabled(false)
        // Resolves the same name through the context, so it points at the file this database uses.
        // Only TrackEventDaoImpl receives it.
        databaseFile = GlobalConfigHelper.context.getDatabasePath(dbName)
    }


    private val trackDataDao: TrackEventDao by lazy {
        logger.d(
            TAG,
            "appId=$appId" +
                    ",  trackDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        // Branches on the same flag as dbName.
        if (enableUploadProcess) {
            TrackEventDaoImpl(appId, database, databaseFile)
        } else {
            TrackEventDaoProviderImpl(appId, GlobalConfigHelper.context)
        }
    }
    private val balanceDataDao: BalanceEventDao by lazy {
        logger.d(
            TAG,
            "appId=$appId" +
                    ", balanceDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        if (enableUploadProcess) {
            BalanceEventDaoImpl(appId, database)
        } else {
            BalanceEventDaoProviderImpl(appId, GlobalConfigHelper.context)
        }
    }

    internal fun getTrackDataDao(): TrackEventDao = trackDataDao

    internal fun getBalanceDataDao(): BalanceEventDao = balanceDataDao

    /**
     * Registered through DbConfig. A downgrade only produces a log line, and no tables are changed
     * here.
     */
    inner class Callback : DowngradeCallback() {
        override fun onDowngrade(
            db: SupportSQLiteDatabase?,
            oldVersion: Int,
            newVersion: Int
        ) {
            logger.d(
                TAG,
                "downgrade database from version $oldVersion to $newVersion"
            )
        }
    }

    companion object {
        private const val TAG = "TrackDbManager"
        /**
         * Passed to DbConfig as the schema version for every table in dbTableClazzList.
         */
        const val DB_VERSION = 5
        /**
         * This is a var that is read when each manager first computes dbName. Changing it later
         * does not affect managers that already opened their database.
         */
        var FILE_NAME_TRACK_SQLITE = "${GlobalConfigHelper.getStorageFilePrefix()}track_sqlite"
        /**
         * Entity classes handed to DbConfig, shared by both the track and balance DAOs.
         */
        val dbTableClazzList = arrayOf<Class<out Any>>(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )
    }

}
