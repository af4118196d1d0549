/*
 * Invoked as a callback, appends the response message and then the upload host to the shared
 * logResult string, changing it in place for whoever holds the same reference.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.upload.net.model.TrackResponse

import kotlin.jvm.internal.Ref

class TrackUploadTaskLogSuffix(private val logResult: Ref.ObjectRef<String>,
                               val response: Ref.ObjectRef<TrackResponse>,
                               val userUploadHost: Ref.ObjectRef<String>
) : Function0<Unit> {
    override fun invoke() {
        // The message part runs first, so it closes the result bracket before the uploadHost text
        // is added.
        logResult.element = "${logResult.element}," + "\u0020\u0020msg:\"${response.element.message}\"]"
        logResult.element = "${logResult.element} uploadHost=[${userUploadHost.element}]"
    }
}
