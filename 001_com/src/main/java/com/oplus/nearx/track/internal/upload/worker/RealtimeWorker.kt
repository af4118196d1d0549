/*
 * Runs real-time uploads for one app on its own HandlerThread, which starts when the worker is
 * constructed. Callers post messages, and the handler thread then calls into the ITrackUpload, so
 * uploads run one at a time and off the caller's thread.
 */
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.utils.logger

/**
 * The thread that uploads real-time events as soon as they are stored.
 */
internal class RealtimeWorker(private val appId: Long, private val trackUploadManager: ITrackUpload) {

    private val handler: Handler

    init {
        val thread = HandlerThread("com.oplus.nearx.track.RealtimeWorker.$appId", 5)
        thread.start()
        handler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                // A RuntimeException from an upload is logged and swallowed, so the looper thread
                // keeps handling later messages.
                try {
                    when (msg.what) {
                        // arg2 carries the data type set by sendFlushMessage.
                        FLUSH_REALTIME -> trackUploadManager.flush(UploadType.REALTIME.value(), msg.arg2)
                        FLUSH_WITH_TRACK_BEAN -> trackUploadManager.uploadWithTrackBean(msg.obj as TrackBean)
                    }
                } catch (e: RuntimeException) {
                    logger.e(TAG, "appId=[$appId] realtime upload failed: $e")
                }
            }
        }
    }

    fun sendFlushMessage(dataType: Int) {
        val what = FLUSH_REALTIME + dataType
        if (!handler.hasMessages(what)) {
            // arg1 carries the app id as an Int, and arg2 carries the data type that the handler
            // passes on to flush.
            handler.sendMessage(Message.obtain(handler, FLUSH_REALTIME, appId.toInt(), dataType))
        }
    }

    fun sendFlushWithTrackBeanMessage(trackBean: TrackBean) {
        handler.sendMessage(Message.obtain(handler, FLUSH_WITH_TRACK_BEAN, appId.toInt(), trackBean.data_type, trackBean))
    }

    private companion object {
        const val TAG = "RealtimeWorker"
        const val FLUSH_REALTIME = 200
        const val FLUSH_WITH_TRACK_BEAN = 20
    }
}
