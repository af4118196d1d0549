package com.oplus.nearx.track.internal.utils

import android.os.Build
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import org.json.JSONObject

/**
 * Builds the JSON an event is stored and uploaded as: {"head": {...}, "body": {...}}.
 */
object TrackParseUtil {

    /** The stored form of [trackBean]: head with the event's identity, body with its fields. */
    @JvmStatic
    fun buildTrackEventJson(trackBean: TrackBean, appId: Long): JSONObject {
        val body = try {
            JSONObject(trackBean.getEvent_info())
        } catch (e: Exception) {
            JSONObject()
        }
        body.put("head_switch", trackBean.head_switch)
        val head = JSONObject()
            .put("\$app_id", appId)
            .put("\$event_group", trackBean.getEvent_group())
            .put("\$event_id", trackBean.getEvent_id())
            .put("\$event_time", trackBean.event_time)
            .put("\$upload_type", trackBean.upload_type)
            .put("\$data_type", trackBean.data_type)
            .put("\$track_type", trackBean.track_type)
        return JSONObject().put("head", head).put("body", body)
    }

    /**
     * Fills the upload head of an event: post time, and the device and app fields whose bit is
     * set in [headSwitch] (0 sends them all).
     */
    @JvmStatic
    fun buildUploadHeadJson(appId: Long, head: JSONObject, postTime: Long, headSwitch: Long) {
        head.put("\$post_time", postTime)
        val all = headSwitch == 0L
        if (all || headSwitch and 1L != 0L) head.put("\$model", Build.MODEL ?: "")
        if (all || headSwitch and 2L != 0L) head.put("\$os_version", Build.VERSION.RELEASE ?: "")
        if (all || headSwitch and 4L != 0L) head.put("\$app_version", PhoneMsgUtil.versionName)
        if (all || headSwitch and 8L != 0L) head.put("\$package_name", GlobalConfigHelper.getContext().packageName)
        if (all || headSwitch and 16L != 0L) head.put("\$region", GlobalConfigHelper.region)
        TrackApi.getInstance(appId).getCustomClientId()?.takeIf { it.isNotEmpty() }?.let { head.put("\$client_id", it) }
    }

    /** The head of a balance upload. */
    @JvmStatic
    fun packBalanceHead(appId: Long, balanceHeadSwitch: Long): JSONObject {
        val head = JSONObject().put("\$app_id", appId)
        buildUploadHeadJson(appId, head, System.currentTimeMillis(), balanceHeadSwitch)
        return head
    }

    /** Copies the public fields of [entity] into [data]. */
    @JvmStatic
    fun convertToJsonByTrackField(entity: Any, data: JSONObject) {
        var c: Class<*>? = entity.javaClass
        while (c != null && c != Any::class.java) {
            c.declaredFields.forEach { f ->
                if (java.lang.reflect.Modifier.isStatic(f.modifiers)) return@forEach
                f.isAccessible = true
                f.get(entity)?.let { data.put(f.name, it.toString()) }
            }
            c = c.superclass
        }
    }
}
