/*
 * Routes flush and upload requests for one appId either to local workers and upload tasks or, when
 * GlobalConfigHelper.enableTrackInCurrentProcess is false, to a content provider call on
 * TrackEventContract.AUTHORITY_URI so another process handles them. flushChecked and
 * flushWithTrackBean only post messages to worker or realTimeWorker, chosen by upload type. flush,
 * flushAll and flushCache build TrackUploadTask instances and run them straight away, one for each
 * combination of upload type, data type and net type. Those three first require isCanUpload and
 * then enableTrackInCurrentProcess, and the second check forwards the request remotely when it
 * fails. Wi-Fi-only events are uploaded only while the device is on Wi-Fi.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.upload.worker.RealtimeWorker
import com.oplus.nearx.track.internal.upload.worker.Worker
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger

/**
 * Every upload task this class builds gets the same appId, DAO and remote config passed to the
 * constructor.
 */
internal class TrackUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig
) : ITrackUpload {

    companion object {
        private const val TAG = "TrackUploadManager"
    }

    /**
     * Receives the timing and hash flush messages, while realtime ones go to realTimeWorker; both
     * workers are given this manager when they are constructed.
     */
    internal val worker: Worker = Worker(appId, this)

    internal val realTimeWorker: RealtimeWorker = RealtimeWorker(appId, this)

    /**
     * Captured once when the manager is created and used only for the contentResolver calls; the
     * network checks fetch GlobalConfigHelper.getContext() again each time.
     */
    private val context: Context = GlobalConfigHelper.getContext()


    override fun flushWithTrackBean(trackBean: TrackBean) {
        // No isCanUpload check runs on this path, so the bean is queued or forwarded even while
        // offline.
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realTimeWorker.sendFlushWithTrackBeanMessage(trackBean)
            } else {
                worker.sendFlushWithTrackBeanMessage(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
    }

    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        logger.d(
            TAG,
            "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType," +
                    " enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        // As in flushWithTrackBean, messages are posted without any network or isCtaOpen check.
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            when {
                uploadType == UploadType.REALTIME.value() ->
                    realTimeWorker.sendFlushMessage(dataType)
                // A hash batch flushes at once when count reaches getHashUploadIntervalCount;
                // otherwise a delayed flush is scheduled after getHashUploadIntervalTime. For
                // example, with a threshold of 20, count 20 flushes now and count 19 waits.
                uploadType == UploadType.HASH.value() -> {
                    if (count >= remoteConfigManager.getHashUploadIntervalCount()) {
                        worker.sendHashFlushMessage(dataType)
                    } else {
                        worker.sendHashDelayFlushMessage(
                            remoteConfigManager.getHashUploadIntervalTime(),
                            dataType
                        )
                    }
                }
                else -> {
                    // Timing and any unrecognised upload type share this branch, which applies
                    // getUploadIntervalCount and getUploadIntervalTime in the same way.
                    if (count >= remoteConfigManager.getUploadIntervalCount()) {
                        worker.sendTimingFlushMessage(dataType)
                    } else {
                        worker.sendTimingDelayFlushMessage(
                            remoteConfigManager.getUploadIntervalTime(),
                            dataType
                        )
                    }
                }
            }
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }

    override fun uploadWithTrackBean(trackBean: TrackBean) {
        logger.d(
            TAG,
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        // Unlike flush, there is no enableTrackInCurrentProcess check, so the upload runs in
        // whichever process calls this method.
        if (!isCanUpload()) {
            return
        }

        val dataType = trackBean.data_type
        // run() is called directly instead of posting to a worker, so this call lasts as long as
        // the task's run does.
        TrackUploadWithTrackBeanTask(
            appId,
            TrackUploadHelper.getUploadHost(dataType, remoteConfigManager),
            TrackUploadHelper.getBackupHost(dataType),
            trackBean,
            remoteConfigManager
        ).run()
    }

    /**
     * @desc 当enableTrackInCurrentProcess为false时，通过ContentProvider远程调用，由可上报的进程检查并上报。
     */
    internal fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        logger.d(
            TAG,
            "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType" +
                    " enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )

        // Values travel in a Bundle under the keys appId, num, uploadType and dataType, and the
        // provider side has to read them with the same names and types; any exception from the
        // call is only logged and never reaches the caller.
        runCatching {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flushCheck", null, Bundle().apply {
                    putLong("appId", appId)
                    putInt("num", num)
                    putInt("uploadType", uploadType)
                    putInt("dataType", dataType)
                })
        }.onFailure {
            logger.d(
                TAG,
                "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it"
            )
        }

    }

    /**
     * The forwarded flush carries only appId, so the upload type and data type of the original
     * flush request are not passed on.
     */
    internal fun flushRemote(appId: Long) {
        logger.d(TAG, "appId=[$appId] flushRemote")

        runCatching {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flush", null, Bundle().apply {
                    putLong("appId", appId)
                })
        }.onFailure {
            logger.d(
                TAG,
                "appId=[$appId] flushRemote: error=$it"
            )
        }

    }

    private fun flushWithTrackBeanRemote(appId: Long, bean: TrackBean) {
        logger.d(
            TAG,
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$bean " +
                    "enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )

        runCatching {
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flushWithTrackBean",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    // The bean is sent as the JSON string from TrackBean.toJsonWhenRemote;
                    // failures here are logged at error level, while the other remote calls log at
                    // debug level.
                    putString(
                        "trackBean",
                        TrackBean.toJsonWhenRemote(bean).toString()
                    )
                })
        }.onFailure {
            logger.e(
                TAG,
                "appId=[$appId] trackBean=[$bean] flushWithTrackBeanRemote: error=$it"
            )
        }
    }

    override fun flush(uploadType: Int, dataType: Int) {
        logger.d(
            TAG,
            "appId=[$appId] dataType=[$dataType] flush isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}, uploadType=$uploadType"
        )
        // Order matters: isCanUpload runs first, so when isCtaOpen is false or there is no network
        // the request is dropped instead of being forwarded to another process.
        if (!isCanUpload()) {
            return
        }
        if (!enableTrackInCurrentProcess()) {
            return
        }

        when {
            // Realtime runs only its own upload task. Hash and timing first post a realtime flush
            // message, then upload all-network events, and add Wi-Fi-only events only on Wi-Fi.
            uploadType == UploadType.REALTIME.value() ->
                flushRealTimeEvent(dataType)
            uploadType == UploadType.HASH.value() -> {
                realTimeWorker.sendFlushMessage(dataType)
                flushHashAllNetEvent(dataType)
                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.getContext())) {
                    flushHashWifiEvent(dataType)
                }
            }
            uploadType == UploadType.TIMING.value() -> {
                realTimeWorker.sendFlushMessage(dataType)
                flushTimingAllNetEvent(dataType)
                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.getContext())) {
                    flushTimingWifiEvent(dataType)
                }
            }
            else -> {
                // An unknown upload type is only logged and nothing is uploaded.
                logger.w(TAG, "uploadType=[$uploadType] is error")
            }
        }

    }

    override fun flushAll() {
        logger.d(
            TAG,
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload()) {
            return
        }
        if (!enableTrackInCurrentProcess()) {
            return
        }
        flushAll(DataType.BIZ.value())
        flushAll(DataType.TECH.value())
    }

    override fun flushCache() {
        logger.d(
            TAG,
            "appId=[$appId] flushCache isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload()) {
            return
        }
        if (!enableTrackInCurrentProcess()) {
            return
        }
        // Uploads only realtime events, BIZ then TECH, through tasks run directly without posting
        // to any worker.
        flushRealTimeEvent(DataType.BIZ.value())
        flushRealTimeEvent(DataType.TECH.value())
    }

    /**
     * Covers every upload type for one data type. Wi-Fi is checked once, so either both Wi-Fi-only
     * tasks run or neither does.
     */
    private fun flushAll(data_type: Int) {
        realTimeWorker.sendFlushMessage(data_type)
        flushTimingAllNetEvent(data_type)
        flushHashAllNetEvent(data_type)
        if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.getContext())) {
            flushTimingWifiEvent(data_type)
            flushHashWifiEvent(data_type)
        }
    }

    /**
     * Goes straight to worker, without the upload and process checks that the flush methods apply.
     */
    override fun notifyFlushUpload() {
        worker.sendFlushAllMessage()
    }

    /**
     * Each of the five helpers below builds a new TrackUploadTask with a fixed upload type and net
     * type and calls run() on it at once.
     */
    private fun flushTimingAllNetEvent(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    private fun flushTimingWifiEvent(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    /**
     * Realtime events use only NET_TYPE_ALL_NET; there is no Wi-Fi-only realtime task.
     */
    private fun flushRealTimeEvent(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.REALTIME.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    private fun flushHashAllNetEvent(data_type: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            data_type,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    private fun flushHashWifiEvent(data_type: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            data_type,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    /**
     * Needs both isCtaOpen and a connected network; a false result is logged under the tag
     * UploadTaskStart, not TAG.
     */
    private fun isCanUpload(): Boolean {
        val canUpload =
            GlobalConfigHelper.isCtaOpen() && NetworkUtil.isNetworkConnected(GlobalConfigHelper.getContext())
        if (!canUpload) {
            logger.d("UploadTaskStart", "appId=[$appId], flush isCanUpload:$canUpload")
        }
        return canUpload
    }


    /**
     * Despite its getter-like name, this has a side effect: when tracking is disabled in this
     * process it calls flushRemote before returning false, so callers only need to return.
     */
    private fun enableTrackInCurrentProcess(): Boolean {
        if (!GlobalConfigHelper.enableTrackInCurrentProcess) {
            logger.d(
                TAG,
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            flushRemote(appId)
            return false
        }
        return true
    }
}
