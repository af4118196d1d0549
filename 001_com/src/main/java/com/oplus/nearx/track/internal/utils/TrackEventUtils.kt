/*
 * Converts tracked events between ITrackEvent entities and JSON, and maps between the entity
 * classes and the netType/uploadType integer pair that identifies them. toJson writes the event's
 * fields, and fromJson reads them back, choosing the entity class from uploadType and netType.
 * getEventClazz makes the same choice without building an object. getEventNetTypeByClazz and
 * getUploadTypeByClazz go the other way, from class to codes. getTrackSafeData returns a copy of
 * an event payload with the client id taken out of its head.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi

import org.json.JSONException
import org.json.JSONObject

object TrackEventUtils {


    /**
     * 转json.
     */
    @Throws(JSONException::class)
    fun toJson(event: ITrackEvent): JSONObject {
        // Keys must match the ones fromJson reads so that a round trip restores the event.
        // isRealTime is written here but not read back, because fromJson picks the real-time class
        // from uploadType alone.
        val json = JSONObject()
        json.put("_id", event._id)
        json.put("data", event.data)
        json.put("eventTime", event.eventTime)
        json.put("netType", event.netType)
        json.put("isRealTime", event.isRealTime)
        json.put("uploadType", event.uploadType)
        json.put("encryptType", event.encryptType)
        json.put("dataType", event.dataType)
        json.put("eventCacheStatus", event.eventCacheStatus)
        return json
    }

    /**
     * json转ITrackEvent
     */
    fun fromJson(jsonString: String): ITrackEvent? {
        return try {
            val json = JSONObject(jsonString)
            val id = json.optLong("_id")
            val data = json.optString("data")
            val eventTime = json.optLong("eventTime")
            // Missing fields get defaults: no netType counts as all-net, and no uploadType counts
            // as timing. So {"_id":5,"data":"x"} becomes a TrackEventAllNet with id 5, time 0 and
            // cache status 0.
            val netType = json.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
            val uploadType = json.optInt("uploadType", UploadType.TIMING.value())
            val encryptType = json.optInt("encryptType")
            val dataType = json.optInt("dataType", DataType.BIZ.value())
            val eventCacheStatus = json.optInt("eventCacheStatus", 0)
            // Any netType other than the all-net value, including unknown codes, takes the wifi
            // branches below.
            val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()

            when {
                // A real-time upload type ignores netType, so both network types map to the single
                // TrackEventRealTime class.
                uploadType == UploadType.REALTIME.value() -> {
                    TrackEventRealTime(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus)
                }
                uploadType == UploadType.TIMING.value() -> {
                    if (isAllNet) {
                        TrackEventAllNet(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus)
                    } else {
                        TrackEventWifi(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus)
                    }
                }
                uploadType == UploadType.HASH.value() -> {
                    if (isAllNet) {
                        TrackEventHashAllNet(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus)
                    } else {
                        TrackEventHashWifi(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus)
                    }
                }
                else -> {
                    // An unknown uploadType yields null here, whereas getEventClazz falls back to
                    // a timing class for the same input.
                    getLogger().w("TrackExt", "return null uploadType=[$uploadType] is wrong")
                    null
                }
            }
        } catch (throwable: Throwable) {
            // Malformed JSON or any other failure while building the event returns null instead of
            // throwing, so callers must handle null.
            null
        }
    }


    /**
     * 根据实体类判断是wifi还是all_net
     */
    fun getEventNetTypeByClazz(clazz: Class<out ITrackEvent>): Int {
        // when compares Class objects by equality, so only these exact classes match. The
        // real-time class is reported as all-net, and any other class falls back to all-net after
        // a warning.
        return when (clazz) {
            TrackEventAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            TrackEventHashAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventHashWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            TrackEventRealTime::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            else -> {
                getLogger().w("TrackExt", "return all_net when clazz=[$clazz] is wrong")
                return EventNetType.NET_TYPE_ALL_NET.value()
            }
        }
    }


    /**
     * 根据实体类判断uploadType类型
     */
    fun getUploadTypeByClazz(clazz: Class<out ITrackEvent>): Int {
        // This mirrors the netType mapping. Exact class matches give timing, hash or realtime, and
        // any other class falls back to timing after a warning.
        return when (clazz) {
            TrackEventAllNet::class.java -> UploadType.TIMING.value()
            TrackEventHashAllNet::class.java -> UploadType.HASH.value()
            TrackEventHashWifi::class.java -> UploadType.HASH.value()
            TrackEventRealTime::class.java -> UploadType.REALTIME.value()
            TrackEventWifi::class.java -> UploadType.TIMING.value()
            else -> {
                getLogger().w("TrackExt", "return TIMING when clazz=[$clazz] is wrong")
                return UploadType.TIMING.value()
            }
        }
    }


    /**
     * 根据netType和uploadType获取实体类
     */
    fun getEventClazz(netType: Int, uploadType: Int): Class<out ITrackEvent> {
        // For known upload types this gives the same class that fromJson would build. For example,
        // netType wifi with uploadType HASH gives TrackEventHashWifi, and an unknown uploadType
        // gives TrackEventAllNet or TrackEventWifi.
        val allNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
        return when {
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime::class.java
            uploadType == UploadType.TIMING.value() -> {
                if (allNet) {
                    TrackEventAllNet::class.java
                } else {
                    TrackEventWifi::class.java
                }
            }
            uploadType == UploadType.HASH.value() -> {
                if (allNet) {
                    TrackEventHashAllNet::class.java
                } else {
                    TrackEventHashWifi::class.java
                }
            }
            else -> {
                getLogger().w("TrackExt", "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong")
                return if (allNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
        }
    }


    /**
     * 获取脱敏后的json
     */
    fun getTrackSafeData(dataJson: JSONObject): JSONObject {
        // Serializing and reparsing produces a separate object, so the caller's dataJson keeps
        // $client_id. Only the top-level head object is edited, and a missing head leaves the copy
        // unchanged.
        val dataJsonCopy = JSONObject(dataJson.toString())
        (dataJsonCopy.optJSONObject("head"))?.remove("\$client_id")
        return dataJsonCopy
    }
}
