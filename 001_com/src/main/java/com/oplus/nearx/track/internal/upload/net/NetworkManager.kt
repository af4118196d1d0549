package com.oplus.nearx.track.internal.upload.net

import com.oplus.nearx.track.internal.upload.net.control.HttpsURLConnectionNetworkControl
import com.oplus.nearx.track.internal.upload.net.control.IUploadNetwork
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest

/**
 * Picks how a request is sent: OkHttp, or HttpsURLConnection for https addresses when the
 * caller asks for it.
 */
object NetworkManager {
    @Volatile
    var useHttpsUrlConnection: Boolean = false

    @JvmStatic
    fun buildUploadNetwork(appId: Long, trackRequest: TrackRequest): IUploadNetwork =
        if (useHttpsUrlConnection && trackRequest.url.startsWith("https", ignoreCase = true)) {
            HttpsURLConnectionNetworkControl(appId, trackRequest)
        } else {
            OkHttpClientNetworkControl(appId, trackRequest)
        }
}
