/*
 * Records per-minute counts of uploaded and created tracking events for one app and decides when
 * to send them. Each commit hands a BalanceEvent to a single worker thread. That thread rolls
 * success timestamps from the past week into minute buckets, writes them through BalanceEventDao
 * and then checks the upload interval. Creation timestamps are written one row each with a count
 * of 1. The last upload time is cached in memory and backed by shared preferences, and an upload
 * runs when NTP time differs from it by more than the remote flush interval.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class TrackBalanceManager(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: IRemoteConfig
) {
    /**
     * Zero means not yet loaded, so getLastUploadTime then reads the stored value.
     */
    private var lastUploadTime: Long = 0

    /**
     * One thread per manager runs every commit in order, so DAO writes and upload checks for this
     * appId never overlap.
     */
    private val balanceDataExecutor: Executor = Executors.newSingleThreadExecutor { r: Runnable? ->
        Thread(
            r,
            "track_balance_task_$appId"
        )
    }

    fun commit(event: BalanceEvent) {
        balanceDataExecutor.execute {
            val uploadSuccessList = event.uploadSuccessList
            if (uploadSuccessList != null && uploadSuccessList.isNotEmpty()) {
                val countMap = classifyMinute(event.uploadSuccessList)

                for ((key, value) in countMap) {
                    balanceEventDao.insertBalanceUploadCount(
                        key,
                        value,
                        event.uploadType
                    )
                }

                //检查是否需要上传
                checkBalanceUpload()
            }

            val createList = event.createList
            // Creation counts are written even when no upload succeeded, each timestamp as its own
            // row of 1 in its minute.
            createList?.forEach { time ->
                balanceEventDao.insertBalanceCreateCount(
                    toMinutes(time),
                    1,
                    event.uploadType
                )
            }
            //release recycler
            event.release()
        }
    }

    /**
     * convert milliseconds to minutes
     * @param milliseconds
     */
     private fun toMinutes(milliseconds: Long): Long {
        // Integer division floors to the minute, so 125000 ms becomes 120000.
        return milliseconds / MINUTE_TIME * MINUTE_TIME
    }

    /**
     * key minutes
     * value count
     * @param uploadList
     */
    private fun classifyMinute(uploadList: List<Long>?): ConcurrentHashMap<Long, Long> {
        val countMap = ConcurrentHashMap<Long, Long>()
        NtpHelper.getTimeSync { currentTime: Long, _: Int ->
            uploadList?.forEach {
                //一周内的数据
                if (currentTime - it < WEEK_TIME) {
                    // Only timestamps less than a week older than NTP time get here; for example,
                    // 60500, 61000 and 130000 give {60000=2, 120000=1}.
                    val minutes = toMinutes(it)
                    if (countMap.containsKey(minutes)) {
                        countMap[minutes]?.let { count -> countMap.replace(minutes, count + 1) }
                    } else {
                        //不存在
                        countMap.putIfAbsent(minutes, 1L)
                    }
                }
            }
        }
        return countMap
    }

    /**
     * 1.检查上次上传时间是否满足条件
     * 2.新建上传任务
     */
    private fun checkBalanceUpload() {
        NtpHelper.getTimeSync { time: Long, _: Int ->
            val interval = Math.abs(time - getLastUploadTime())
            val isTimeToUpload = interval > remoteConfigManager.balanceFlushIntervalTime
            logger.d(
                TAG,
                "appId=[$appId] checkBalanceUpload lastUploadTime=${getLastUploadTime()}, interval =$interval, isTimeToUpload=$isTimeToUpload"
            )
            if (isTimeToUpload) {
                // The task runs on the calling worker thread, so later commits wait until it
                // finishes.
                BalanceUploadTask(
                    appId,
                    balanceEventDao,
                    remoteConfigManager,
                    BalanceUploadRequest(appId)
                ).run()
            }
        }
    }

    private fun getLastUploadTime(): Long {
        // If nothing was ever stored the value stays 0, so the interval equals the current time
        // and the first check starts an upload.
        if (lastUploadTime <= 0L) {
            lastUploadTime = SharePreferenceHelper.getTrackSp(appId)
                .getLong(BALANCE_LAST_UPLOAD_TIME, 0)
        }
        return lastUploadTime
    }

    /**
     * Updates the cache and persists the time so the interval survives restarts.
     */
    internal fun setLastUploadTime(currentTime: Long) {
        lastUploadTime = currentTime
        SharePreferenceHelper.getTrackSp(appId)
            .apply(BALANCE_LAST_UPLOAD_TIME, lastUploadTime)
    }

    companion object {
        private const val TAG = "TrackBalanceContext"
        private const val BALANCE_LAST_UPLOAD_TIME = "balance_last_upload_time"
        private const val MINUTE_TIME = 1 * 60 * 1000L
        // one week in milliseconds
        private const val WEEK_TIME = 7 * 24 * 60 * 60 * 1000L
    }
}
