/*
 * Contract for uploading: one call performs the request and returns its TrackResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.net.model.TrackResponse

/**
 * ```
 * Desc    : 上传的接口
 *
 * ```
 */
interface IUploadNetwork {
    fun sendRequest(): TrackResponse
}
