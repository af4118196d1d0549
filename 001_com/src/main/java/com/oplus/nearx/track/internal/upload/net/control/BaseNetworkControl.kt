package com.oplus.nearx.track.internal.upload.net.control

import android.net.Uri
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import java.net.URL

/**
 * What every network control shares: the request, and its address with the query params added.
 */
abstract class BaseNetworkControl(protected val appId: Long, protected val trackRequest: TrackRequest) : IUploadNetwork {

    protected fun buildUrl(): URL {
        val builder = Uri.parse(trackRequest.url).buildUpon()
        trackRequest.params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return URL(builder.build().toString())
    }

    protected abstract fun addHeader()
}
