package com.oplus.nearx.track.internal.upload.request

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.md5Hex

/**
 * Posts a batch of events (a JSON array) to "<host>/track/<appId>", signed with the app secret.
 */
class TrackUploadRequest(private val appId: Long) {
    fun sendRequest(host: String, body: String): TrackResponse = postSigned(appId, "$host/track/$appId", body)
}

/**
 * Posts one app's balance counts to "<host>/balance/<appId>", signed with the app secret.
 */
class BalanceUploadRequest(private val appId: Long) {
    fun sendRequest(host: String, body: String): TrackResponse = postSigned(appId, "$host/balance/$appId", body)
}

/** POST with the headers the collector checks: app id, time and sign = md5(appKey+time+body+appSecret). */
internal fun postSigned(appId: Long, url: String, body: String): TrackResponse {
    val api = TrackApi.getInstance(appId)
    val time = System.currentTimeMillis().toString()
    val bytes = body.toByteArray(Charsets.UTF_8)
    val request = TrackRequest.Builder()
        .setRequestMethod("POST")
        .addHeader("Content-Type", "application/json;charset=UTF-8")
        .addHeader("appId", appId.toString())
        .addHeader("appKey", api.getAppKey())
        .addHeader("timestamp", time)
        .setSign(md5Hex(api.getAppKey() + time + body + api.getAppSecret()))
        .setBody(bytes)
        .build(url)
    return NetworkManager.buildUploadNetwork(appId, request).sendRequest()
}
