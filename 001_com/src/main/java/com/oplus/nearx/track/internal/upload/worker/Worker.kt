/*
 * Runs track uploads and remote-config update notices for one appId on a dedicated background
 * thread, so callers never upload on their own thread. Each public send method packs a Message
 * with a code in what, the appId in arg1 and a data type or version in arg2, then passes it to
 * runMessage (sent now) or runMessageOnce (sent after a delay). Both methods drop a request whose
 * code is already queued, so repeated triggers collapse into one pending flush.
 * AnalyticsMessageHandler later decodes the code on the worker thread and calls ITrackUpload or
 * the remote config manager.
 */
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.utils.logger

/**
 * One instance owns one HandlerThread for its appId, and every message it builds carries that
 * appId.
 */
internal class Worker(private val appId: Long, trackUploadManager: ITrackUpload) {

    /**
     * Guards the hasMessages check together with the send that follows it, so two callers cannot
     * both see an empty queue and both enqueue the same code.
     */
    private val mHandlerLock = Any()
    private val mHandler: Handler?

    init {
        // The appId suffix gives each app's worker its own named thread.
        val threadName = "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId"
        val thread = HandlerThread(threadName, 5)
        thread.start()
        val looper = thread.looper
        // All handler work runs one message at a time on this looper, so uploads for this appId
        // never overlap.
        mHandler = AnalyticsMessageHandler(looper, trackUploadManager)
    }

    /**
     * 发送一条延时通知配置更新的消息
     *
     * @param messageId          消息Id
     * @param delayIntervalTime  延时时间，单位为ms
     * @param productId          需要更新的productId
     * @param productIdVersion   需要更新的kv 对应的version
     */
    fun sendDelayNotifyUpdateMessage(
        messageId: Int,
        delayIntervalTime: Long,
        productId: String,
        productIdVersion: Int
    ) {
        val message = Message.obtain()
        // For the handler to act, messageId must be DELAY_CC_1281_GATEWAY_UPDATE or
        // DELAY_CC_50351_GATEWAY_UPDATE; any other code is only logged as unexpected.
        message.what = messageId
        message.arg1 = appId.toInt()
        // The version travels in arg2, the slot other messages use for the data type, and the
        // handler passes it to notifyUpdate under the name dataType.
        message.arg2 = productIdVersion
        message.obj = productId
        runMessageOnce(message, delayIntervalTime)
    }

    /**
     * 发送一条定时刷新消息
     *
     * @param dataType  数据类型
     */
    fun sendTimingFlushMessage(dataType: Int) {
        val message = Message.obtain()
        // Any dataType other than BIZ maps to the TECH code. Separate codes keep BIZ and TECH
        // flushes from deduplicating each other.
        message.what = if (dataType == DataType.BIZ.value()) FLUSH_TIMING_BIZ else FLUSH_TIMING_TECH
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessage(message)
    }

    /**
     * 发送一条定时延时刷新消息
     *
     * @param uploadIntervalTime 延时时间，单位为ms
     * @param dataType           数据类型
     */
    fun sendTimingDelayFlushMessage(
        uploadIntervalTime: Long,
        dataType: Int
    ) {
        val message = Message.obtain()
        // Delayed codes differ from the immediate ones (for example 101 against 100), so a pending
        // delayed flush does not block an immediate flush of the same type.
        message.what =
            if (dataType == DataType.BIZ.value()) FLUSH_DELAY_TIMING_BIZ else FLUSH_DELAY_TIMING_TECH
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessageOnce(message, uploadIntervalTime)
    }

    /**
     * 发送一条hash刷新消息
     *
     * @param dataType  数据类型
     */
    fun sendHashFlushMessage(dataType: Int) {
        val message = Message.obtain()
        message.what = if (dataType == DataType.BIZ.value()) FLUSH_HASH_BIZ else FLUSH_HASH_TECH
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessage(message)
    }

    /**
     * 发送一条hash延时刷新消息
     *
     * @param uploadIntervalTime 延时时间，单位为ms
     * @param dataType           数据类型
     */
    fun sendHashDelayFlushMessage(
        uploadIntervalTime: Long,
        dataType: Int
    ) {
        val message = Message.obtain()
        message.what =
            if (dataType == DataType.BIZ.value()) FLUSH_DELAY_HASH_BIZ else FLUSH_DELAY_HASH_TECH
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessageOnce(message, uploadIntervalTime)
    }

    /**
     * 发送一个刷新所有Uploaders任务

     */
    fun sendFlushAllMessage() {
        val message = Message.obtain()
        message.what = FLUSH_All
        message.arg1 = appId.toInt()
        runMessage(message)
    }

    /**
     * 发送一条包含新事件数据需要上传的消息
     *
     * @param trackBean 事件数据
     */
    fun sendFlushWithTrackBeanMessage(trackBean: TrackBean) {
        val message = Message.obtain()
        message.what = FLUSH_TIMING_WITH_TRACK_BEAN
        message.obj = trackBean
        message.arg1 = appId.toInt()
        runMessage(message)
    }

    /**
     * 立即发送，一次性配置
     * @param message           目标消息
     */
    private fun runMessage(message: Message) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                logger.i(TAG, "Dead worker dropping a message: " + message.what)
            } else {
                // Some callers will not check hasMessages(message.what)
                // before inserting, so everything must be checked here.

                if (message.what == FLUSH_TIMING_WITH_TRACK_BEAN || !mHandler!!.hasMessages(message.what)) {
                    logger.d(TAG, "appId=[" + appId + "] send immediately messageId=[" + message.what + "]" + "---" + "current thread[" + Thread.currentThread() + "]")
                    mHandler!!.sendMessage(message)
                }
            }
        }
    }

    /**
     * 延迟执行，至多一次的配置
     * @param message           目标消息
     * @param delay             延时时间
     */
    private fun runMessageOnce(
        message: Message,
        delay: Long
    ) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                logger.i(TAG, "Dead worker dropping a message: " + message.what)
            } else {
                // Some callers will not check hasMessages(message.what)
                // before inserting, so everything must be checked here.
                // 发送前,最多一次保证
                if (!mHandler!!.hasMessages(message.what)) {
                    logger.d(TAG, "appId=[" + appId + "] delay " + delay + "ms send messageId=[" + message.what + "]" + "---" + "current thread[" + Thread.currentThread() + "]")
                    mHandler!!.sendMessageDelayed(message, delay)
                } else {
                    logger.i(TAG, "appId=[" + appId + "] mHandler has Messages what: " + message.what)
                }
            }
        }
    }

    private class AnalyticsMessageHandler(
        looper: Looper,
        val trackUploadManager: ITrackUpload
    ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                // Rebuilds the appId from arg1 so the remote config branch can look up the
                // matching TrackApi instance.
                val appId = msg.arg1.toLong()
                val dataType = msg.arg2
                logger.d(TAG, "appId[$appId] do upload messageId=[${msg.what}]")
                when (msg.what) {
                    // The cast succeeds because only sendFlushWithTrackBeanMessage creates this
                    // code, and it always sets obj to a TrackBean.
                    FLUSH_TIMING_WITH_TRACK_BEAN ->
                        trackUploadManager.uploadWithTrackBean(
                            msg.obj as TrackBean
                        )
                    FLUSH_All -> trackUploadManager.flushAll()
                    // Immediate and delayed codes share one handler, and only the upload type
                    // (TIMING or HASH) plus the data type from arg2 reach flush.
                    FLUSH_TIMING_BIZ, FLUSH_DELAY_TIMING_BIZ, FLUSH_TIMING_TECH, FLUSH_DELAY_TIMING_TECH -> trackUploadManager.flush(
                        UploadType.TIMING.value(),
                        dataType
                    )
                    FLUSH_HASH_BIZ, FLUSH_DELAY_HASH_BIZ, FLUSH_HASH_TECH, FLUSH_DELAY_HASH_TECH -> trackUploadManager.flush(
                        UploadType.HASH.value(),
                        dataType
                    )
                    DELAY_CC_1281_GATEWAY_UPDATE, DELAY_CC_50351_GATEWAY_UPDATE -> {
                        // obj holds the productId that sendDelayNotifyUpdateMessage stored.
                        val productId = msg.obj as String
                        logger.d(
                            TAG,
                            "do delay notifyUpdate($productId, $dataType)"
                        )
                        // Here dataType holds the productIdVersion that the sender placed in arg2.
                        TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(
                            productId,
                            dataType
                        )
                    }
                    else -> logger.i(TAG, "Unexpected message received by TrackData worker: $msg")
                }
            } catch (e: RuntimeException) {
                //这里忽略了

                logger.i(TAG, "Worker throw an unhandled exception", e)
            }
        }

    }

    /**
     * The codes are Message.what values, and each must be unique because duplicate checks compare
     * only what.
     */
    companion object {
        private const val TAG = "Worker"
        const val DELAY_CC_1281_GATEWAY_UPDATE = 1281
        const val DELAY_CC_50351_GATEWAY_UPDATE = 50351
        const val FLUSH_TIMING_WITH_TRACK_BEAN = 10
        const val FLUSH_TIMING_TECH = 110
        const val FLUSH_TIMING_BIZ = 100
        const val FLUSH_DELAY_TIMING_TECH = 111
        const val FLUSH_DELAY_TIMING_BIZ = 101
        const val FLUSH_HASH_TECH = 310
        const val FLUSH_HASH_BIZ = 300
        const val FLUSH_DELAY_HASH_TECH = 311
        const val FLUSH_DELAY_HASH_BIZ = 301
        const val FLUSH_All = 400
    }
}
