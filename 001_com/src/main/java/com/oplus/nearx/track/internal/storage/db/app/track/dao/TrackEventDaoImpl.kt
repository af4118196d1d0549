/*
 * Stores, reads, updates and deletes tracking events for one appId in a TapDatabase, where each
 * event's runtime class selects its table. Every public method runs its database work under one
 * shared lock. Before inserting, insertEvent compares the database file size with the app's
 * maxCacheSize. When the file has reached that size, up to 100 of the oldest events are deleted
 * first: TECH before BIZ, and the batch's own table before the others. The batch is then inserted
 * only if something was deleted.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.os.SystemClock

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.logger

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

import o_com.heytap.baselib.database.ITapDatabase
import o_com.heytap.baselib.database.TapDatabase
import o_com.heytap.baselib.database.param.QueryParam

/**
 * databaseFile is used only to read its size on disk, in belowMemThreshold.
 */
class TrackEventDaoImpl(private val appId: Long, private val database: TapDatabase,
        /**
         * 数据库文件
         */
        private val databaseFile: File) : TrackEventDao {

    /**
     * The low-memory path takes this lock in insertEvent and takes it again through
     * deleteDataLowMemory and removeEvent, which a JVM monitor allows for the same thread.
     */
    private val lock = Any()

    /**
     * 插入数据
     */
    override fun insertEvent(data: List<ITrackEvent>): Int {
        logger.i(TAG, "insert ITrackEventList:" + data.size)
        // An empty list returns -1, the same value as INSERT_ERROR, without touching the database.
        if (data.isEmpty()) {
            return -1
        }

        synchronized(lock) {
            var result = -1
            // If the size check holds but nothing could be deleted, result stays -1 and the batch
            // is not stored.
            if (belowMemThreshold()) {
                logger.i(TAG, "There is not enough space left on the device to store events, so will delete 100 oldest events")
                val deleteCount = deleteEventFromTables(data)
                if (deleteCount > 0) {
                    result = insertTrackEvent(data)
                }
            } else {
                result = insertTrackEvent(data)
            }
            return result
        }
    }

    /**
     * 当需要插入数据的时候，先删除数据，后插入数据。
     * 这里会优先删除 TECH 数据，当 TECH 数据不够则删除 BIZ 数据
     */
    private fun deleteEventFromTables(metaBeanList: List<ITrackEvent>): Int {
        // The batch's own table also appears in this list, and the class checks in the loops skip
        // it.
        val tableNames = listOf(
                TrackEventHashWifi::class.java, TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java, TrackEventAllNet::class.java,
                TrackEventRealTime::class.java
        )

        var startTime = SystemClock.elapsedRealtime()
        // 删除 TECH 数据，先删当前表，再删其他表
        val whereClause1 = "data_type = ${DataType.TECH.value()}"
        // Only the class of the first element decides the current table; insertEvent has already
        // rejected an empty list.
        var deleteCount = deleteDataLowMemory(100, metaBeanList[0].javaClass, whereClause1)

        for (i in tableNames.indices) {
            // Each table is asked only for the remainder. For example, if 60 TECH rows leave the
            // current table, the next table is asked for 40.
            if (deleteCount >= 100) {
                break
            }
            if (tableNames[i] != metaBeanList[0].javaClass) {
                deleteCount += deleteDataLowMemory(100 - deleteCount, tableNames[i], whereClause1)
            }
        }

        logger.d("TrackRecord", "appId=[$appId], deleted [$deleteCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms")

        // BIZ rows are deleted only when the TECH pass removed fewer than 100, in the same table
        // order.
        if (deleteCount < 100) {
            startTime = SystemClock.elapsedRealtime()
            // 删除 BIZ 数据，先删当前表，再删其他表
            val whereClause2 = "data_type = ${DataType.BIZ.value()}"
            deleteCount += deleteDataLowMemory(100 - deleteCount, metaBeanList[0].javaClass, whereClause2)
            for (i in tableNames.indices) {
                if (deleteCount >= 100) {
                    break
                }
                if (tableNames[i] != metaBeanList[0].javaClass) {
                    deleteCount += deleteDataLowMemory(100 - deleteCount, tableNames[i], whereClause2)
                }
            }

            logger.d("TrackRecord", "appId=[$appId], deleted [$deleteCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms")

        }
        // The result is at most 100, because each call asks for no more than the remainder and
        // removeEvent reports the size of the list it was given.
        return deleteCount
    }

    override fun removeEvent(data: List<ITrackEvent>): Int {
        if (data.isEmpty()) {
            logger.d("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }
        return synchronized(lock) {
            try {
                // For ids 3, 7 and 9 the builder holds "3,7,9,", and the substring cuts the
                // trailing comma.
                val builder = StringBuilder()
                for (trackMetaBean in data) {
                    builder.append(trackMetaBean._id)
                    builder.append(",")
                }
                val whereClause = builder.substring(0, builder.length - 1)
                // The table is taken from the first element's class. The method returns data.size
                // however many rows matched, and returns 0 if anything throws.
                database.delete("_id in ($whereClause)", data[0].javaClass)
                return data.size
            } catch (e: Throwable) {
                logger.d(TAG, "appId=[$appId], removeEvent error: $e")
            }
            return 0
        }
    }

    /**
     * The query keeps rows with _id at or above startIndex and the given cache status, in
     * ascending _id order, capped at limit. For example, startIndex 5, status 0 and dataType -1
     * give "_id >= 5 AND event_cache_status=0" with no data_type filter.
     */
    override fun queryEvent(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>? {
        logger.d(TAG, "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:$eventCacheStatus , dataType:$dataType")

        return synchronized(lock) {
            val sb = StringBuilder()
            sb.append("_id >= $startIndex")
            sb.append(" AND ")
            sb.append("event_cache_status=$eventCacheStatus")
            if (dataType != -1) {
                sb.append(" AND ")
                sb.append("data_type=$dataType")
            }
            database.query(QueryParam(false, null, sb.toString(), null, null, null, "_id ASC", limit.toString()), clazz)
        }
    }

    override fun queryEvent(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>? {
        // Passes -1 as dataType, so the query does not filter on data_type.
        return queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)

    }

    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        return synchronized(lock) {
            database.queryDataCount(clazz, "data_type=$dataType")
        }
    }

    /**
     * Returns what database.update returns, or 0 on any Throwable. An empty ids list makes
     * substring(0, -1) throw, which also ends in 0.
     */
    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out ITrackEvent>): Int {
        return synchronized(lock) {
            try {
                val builder = StringBuilder()
                for (id in ids) {
                    builder.append(id)
                    builder.append(",")
                }
                val whereClause = builder.substring(0, builder.length - 1)
                val values = ContentValues()
                values.apply {
                    put("event_cache_status", eventCacheStatus)
                }
                database.update(values, "_id in ($whereClause)", clazz)

            } catch (e: Throwable) {
                0
            }

        }
    }

    /**
     * Each class group is inserted with ignore-on-conflict, and only the returned ids other than
     * -1 are counted. Groups [4, -1] and [9] give 2. An exception in a later group returns -1 even
     * if earlier groups were written.
     */
    private fun insertTrackEvent(metaBeanList: List<ITrackEvent>): Int {
        var array: Array<Long>? = null
        var insertedCount = 0
        return try {
            for (trackEventList in classify(metaBeanList).values) {
                array = database.insert(trackEventList, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                // Only the first returned id is logged.
                logger.d(TAG, "appId[$appId] insertTrackMetaBean array=${array?.get(0)}")
                insertedCount += array?.count { it != -1L } ?: 0
            }
            // Success is judged from the row ids of every class batch; -1 means the row was not
            // inserted.
            if (insertedCount > 0) {
                insertedCount
            } else {
                INSERT_ERROR
            }
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * 删除数据
     *
     * @param count       删除数量
     * @param clazz       操作表
     * @param whereClause 删除条件
     * @return 已删除的数量。如果删除数据时发生了错误，返回0
     */
    private fun deleteDataLowMemory(count: Int, clazz: Class<out ITrackEvent>, whereClause: String): Int {
        try {
            // Matching rows are selected by oldest event_time, up to count, and then deleted by
            // their _id through removeEvent. A null result counts as 0 deletions.
            val ids = database.query(QueryParam(false, null, whereClause, null, null, null, "event_time ASC", count.toString()), clazz)

            return ids?.let { removeEvent(ids) } ?: 0
        } catch (e: Throwable) {
            logger.d(TAG, "appId=[$appId], deleteDataLowMemory error: $e")
        }
        return 0
    }

    /**
     * 数据库大小是否超过设定的值
     */
    private fun belowMemThreshold(): Boolean {
        // Returns true once the file length in bytes reaches maxCacheSize; a missing file returns
        // false. The log line shows the size in megabytes.
        if (databaseFile.exists()) {
            logger.d(TAG, "database size is:${databaseFile.length() / 1024f / 1024f}M")
            return (databaseFile.length() >= TrackApi.getInstance(appId).maxCacheSize)
        }
        return false
    }


    /**
     * 按照表名分类
     *
     * @param metaBeanList ITrackEvent
     * @return 分类存储 Map
     */
    private fun classify(metaBeanList: List<ITrackEvent>): Map<Class<out ITrackEvent>, MutableList<ITrackEvent>> {
        // LinkedHashMap keeps classes in first-seen order, so the tables are inserted in that
        // order. Events [Wifi a, AllNet b, Wifi c] become {Wifi: [a, c], AllNet: [b]}.
        val listMap = LinkedHashMap<Class<out ITrackEvent>, MutableList<ITrackEvent>>()
        for (trackMetaBean in metaBeanList) {
            val clazz = trackMetaBean.javaClass
            if (listMap.containsKey(clazz)) {
                listMap[clazz]?.add(trackMetaBean)
            } else {
                val subList = ArrayList<ITrackEvent>()
                subList.add(trackMetaBean)
                listMap[clazz] = subList
            }
        }
        return listMap
    }


    companion object {
        /**
         * 插入数据出错
         */
        const val INSERT_ERROR = -1

        private const val TAG = "Track.TrackEventDaoImpl"
    }
}
