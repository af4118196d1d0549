/*
 * Turns each event into an encrypted row in the app's event database, then drives counting and
 * uploads. recordEvent stamps the time, filters, builds and encrypts the event JSON with the app
 * secret, picks the row class from net and upload type, and inserts the row. After a successful
 * insert it feeds the balance manager and the record counter and asks the uploader to check
 * whether to send. The eventRuleAnswered flag ties it to the rule callbacks: before the flag is
 * set, rows are stored as NOT_VERIFY, and releaseWaitingEvents sets it and moves those rows to
 * UPLOAD.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.track.entity.EncryptType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.EventCacheStatus
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONObject

/**
 * Records one app's events: drops black-listed ones, stores the rest encrypted with the app
 * secret, counts them for the balance check and asks the uploader to send when a batch is due.
 * Until the app's event rules have answered once in this run, events are stored waiting
 * (NOT_VERIFY) and released when the rules arrive or fail.
 */
class TrackRecordManager(private val trackApi: TrackApi) {

    /** Whether the event rules answered (arrived or failed) in this run. */
    @Volatile
    private var eventRuleAnswered = false

    private val appId: Long get() = trackApi.appId

    /** Stores the event; true when it was stored. */
    @JvmOverloads
    fun recordEvent(
        eventGroup: String,
        eventId: String,
        properties: JSONObject,
        uploadType: Int = UploadType.TIMING.value(),
        dataType: Int = DataType.BIZ.value(),
        netType: Int = EventNetType.NET_TYPE_ALL_NET.value()
    ): Boolean {
        var eventTime = 0L
        // The shown NtpHelper calls the callback at once, so eventTime holds device or
        // server-corrected time before the bean is built.
        NtpHelper.getTimeSync { time, _ -> eventTime = time }
        val bean = TrackBean(eventGroup, eventId, properties.toString(), eventTime, uploadType, dataType)
        // A null result from the filter means the event is dropped. Nothing is stored, counted or
        // balanced for it.
        if (BlackEventRuleService.blackListEventFilter(bean, appId) == null) {
            logger.d(TAG, "appId=[$appId] event ${eventGroup}_$eventId is black-listed, dropped")
            return false
        }
        val json = TrackParseUtil.buildTrackEventJson(bean, appId).toString()
        // If encryption gives null, the call returns false before any database, balance or count
        // work.
        val data = AESUtils.encryptAESCTRNoPadding(json, trackApi.getAppSecret()) ?: return false
        // Reads the flag once, so the stored status and the flush decision below agree for this
        // event.
        val status = if (!eventRuleAnswered) {
            EventCacheStatus.EVENT_CACHE_STATUS_NOT_VERIFY
        } else {
            EventCacheStatus.EVENT_CACHE_STATUS_UPLOAD
        }
        val clazz = TrackEventUtils.getEventClazz(netType, uploadType)
        val event = newEvent(clazz, data, eventTime, dataType, status)
        val dao = trackApi.trackDbManager.getTrackDataDao()
        // A non-positive insert result counts as failure, and the event then adds nothing to the
        // balance or the record count.
        if (dao.insertEvent(listOf(event)) <= 0) {
            logger.e(TAG, "appId=[$appId] event ${eventGroup}_$eventId could not be stored")
            return false
        }
        logger.d(TAG, "appId=[$appId] stored event ${eventGroup}_$eventId, status=$status")
        // Only non-TECH events feed the balance manager, and only when the remote switch is on.
        // Each sends one pooled event holding this event's time.
        if (dataType != DataType.TECH.value() && trackApi.remoteConfigManager.getBalanceSwitch()) {
            trackApi.trackBalanceManager.commit(BalanceEvent.obtainEvent().apply {
                this.uploadType = uploadType
                createList = listOf(eventTime)
            })
        }
        // The count is kept per app, data type and upload type. For example, the third stored
        // timed business event since the last reset gives 3, which is passed to flushChecked.
        val count = trackApi.getRecordCountManager().recordCountHelper.increaseRecordCount(appId, dataType, uploadType)
        // Waiting events are counted but do not trigger a flush check. The else branch covers the
        // flag turning true after status was read, so an event stored as NOT_VERIFY in that window
        // is released too.
        if (status == EventCacheStatus.EVENT_CACHE_STATUS_UPLOAD) {
            trackApi.trackUploadManager.flushChecked(count, uploadType, dataType)
        } else if (eventRuleAnswered) {
            // The rules answered while this event was being stored: release it too.
            releaseWaitingEvents()
        }
        return true
    }

    private fun newEvent(clazz: Class<out ITrackEvent>, data: String, time: Long, dataType: Int, status: Int): ITrackEvent {
        val type = EncryptType.AES_CTR_NOPADDING_WITH_RANDOM_IV
        // newEvent only builds these five classes, and any class it does not match is stored as
        // TrackEventAllNet.
        return when (clazz) {
            TrackEventRealTime::class.java -> TrackEventRealTime(data = data, eventTime = time, encryptType = type, dataType = dataType, eventCacheStatus = status)
            TrackEventWifi::class.java -> TrackEventWifi(data = data, eventTime = time, encryptType = type, dataType = dataType, eventCacheStatus = status)
            TrackEventHashAllNet::class.java -> TrackEventHashAllNet(data = data, eventTime = time, encryptType = type, dataType = dataType, eventCacheStatus = status)
            TrackEventHashWifi::class.java -> TrackEventHashWifi(data = data, eventTime = time, encryptType = type, dataType = dataType, eventCacheStatus = status)
            else -> TrackEventAllNet(data = data, eventTime = time, encryptType = type, dataType = dataType, eventCacheStatus = status)
        }
    }

    /** The rules are known: waiting events may be uploaded. */
    fun updateEventCacheStatusWhenEventRuleSuccess() = releaseWaitingEvents()

    /** The rules could not be had: waiting events are uploaded as they are. */
    fun updateEventCacheStatusWhenEventRuleError() = releaseWaitingEvents()

    private fun releaseWaitingEvents() {
        // Set before scanning, so events recorded from now on go straight to UPLOAD status.
        eventRuleAnswered = true
        val dao = trackApi.trackDbManager.getTrackDataDao()
        var released = 0
        for (clazz in EVENT_CLASSES) {
            for (dataType in DataType.values()) {
                // Five row classes times two data types gives ten queries, each for rows still in
                // NOT_VERIFY status.
                val waiting = dao.queryEvent(0L, Int.MAX_VALUE, dataType.value(), EventCacheStatus.EVENT_CACHE_STATUS_NOT_VERIFY, clazz)
                if (waiting.isNullOrEmpty()) continue
                // The rows are updated by id, so a row stored as NOT_VERIFY after this query stays
                // waiting unless recordEvent's else branch releases it.
                dao.updateEventCacheStatus(waiting.map { it._id }, EventCacheStatus.EVENT_CACHE_STATUS_UPLOAD, dataType.value(), clazz)
                released += waiting.size
            }
        }
        logger.d(TAG, "appId=[$appId] released $released waiting events")
        // The upload manager is woken only when at least one row changed status.
        if (released > 0) trackApi.trackUploadManager.notifyFlushUpload()
    }

    private companion object {
        const val TAG = "TrackRecord"
        val EVENT_CLASSES = listOf(
            TrackEventAllNet::class.java, TrackEventWifi::class.java, TrackEventRealTime::class.java,
            TrackEventHashAllNet::class.java, TrackEventHashWifi::class.java
        )
    }
}
