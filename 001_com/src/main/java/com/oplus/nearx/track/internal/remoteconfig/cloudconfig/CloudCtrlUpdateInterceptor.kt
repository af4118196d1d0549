/*
 * An OkHttp interceptor that reports the tracked apps' current remote-config versions on every
 * request and reacts to version updates in the response. Before the call proceeds, getStrategy
 * collects the product versions from each app's remote config manager and sends them in the
 * TAP-APP-CONF-VER header. If the response carries that header, its entries are parsed. Entries
 * whose key contains "compass_" are pushed to every app's remote config manager at once. All other
 * entries are posted as delayed messages on the app-level upload worker.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.logger
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class CloudCtrlUpdateInterceptor : Interceptor {

    companion object {
        private const val TAG = "CloudCtrlUpdateInterceptor"
        private const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
        private const val MAX_HASH_TIME = 600 * 1000L // 10 mins
    }

    /**
     * Encodes the versions as "key:version" pairs joined by commas; for example ("a",1) and
     * ("b",2) give "a:1,b:2". A key reported by several apps keeps its first position but the last
     * version seen.
     */
    private fun getStrategy(): String {
        return LinkedHashMap<String, String>().apply {
            ContextManager.getTrackAppIdList()?.forEach {
                val appId = it.toLong()
                TrackApi.getInstance(appId).remoteConfigManager.getProductVersion().forEach { productVersion ->
                    logger.d(TAG, "appId=[$appId] productVersion=$productVersion")
                    put(productVersion.first, productVersion.second.toString())
                }
            }
        }.map { "${it.key}:${it.value}" }.joinToString(",")
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val strategy = getStrategy()
        val response = chain.proceed(chain.request().newBuilder().header(CLOUD_CONFIG_VER, strategy).build())
        val result = response.header(CLOUD_CONFIG_VER)
        result?.let {
            dealResponseCloudConfigVerHeader(it)
        }
        return response
    }

    /**
     * Entries without a colon are skipped, and a version that is not an integer becomes 0. For
     * example, "compass_x:3,abc:2" notifies each app with ("compass_x",3) and schedules ("abc",2).
     */
    internal fun dealResponseCloudConfigVerHeader(value: String) {
        logger.d("GatewayUpdate", "gateway exists update, result=[$value]")

        value.split(",").forEach { it ->
            val split = it.split(":")
            if (split.size >= 2) {
                val eventId = split.first()
                val version = split[1].toIntOrNull() ?: 0
                when {
                    eventId.contains("compass_") -> {
                        // An exception here stops the remaining apps for this entry but is logged
                        // rather than thrown out of intercept.
                        try {
                            ContextManager.getTrackAppIdList()?.forEachIndexed { _, appIdStr ->
                                val appId = appIdStr.toLong()
                                TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(eventId, version)
                            }
                        } catch (t: Throwable) {
                            logger.e(TAG, "Throwable error=[$t]")
                        }
                    }
                    else -> {
                        val trackApi = TrackApi.getInstanceForApp()
                        if (trackApi != null) {
                            val uploadManager = trackApi.trackUploadManager as TrackUploadManager
                            // The delay is uniform in [0, MAX_HASH_TIME), so up to ten minutes.
                            val delayTime = Random.nextLong(0, MAX_HASH_TIME)
                            // Event "50351" is posted with message code 50351; every other event
                            // uses 1281.
                            when (eventId) {
                                "50351" ->
                                    uploadManager.worker.sendDelayNotifyUpdateMessage(50351, delayTime, eventId, version)
                                else ->
                                    uploadManager.worker.sendDelayNotifyUpdateMessage(1281, delayTime, eventId, version)
                            }
                        } else {
                            logger.w(TAG, "trackApi for app is null")
                        }
                    }
                }
            }
        }
    }
}
