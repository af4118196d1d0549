/*
 * Bridges the cloud-config network interface onto the tracking SDK's own network stack. Each
 * IRequest is rebuilt as a GET TrackRequest and sent through the upload network built for this
 * appId. The resulting TrackResponse is then repackaged as an IResponse.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger

import o_com.heytap.nearx.net.ICloudHttpClient
import o_com.heytap.nearx.net.IRequest
import o_com.heytap.nearx.net.IResponse

internal class CloudHttpClient(private val appId: Long) : ICloudHttpClient {

  override fun sendRequest(request: IRequest): IResponse {
    val builder = TrackRequest.Builder().apply {
      setRequestMethod("GET")
      // Config values are converted with toString before being added, while headers and params are
      // copied as given.
      for ((key, value) in request.getConfigs()) {
        addConfig(key, value.toString())
      }
      for ((key, value) in request.getHeader()) {
        addHeader(key, value)
      }
      addParams(request.getParams())
    }
    val networkResponse: TrackResponse =
      NetworkManager.buildUploadNetwork(appId, builder.build(request.getUrl())).sendRequest()
    logger.d("CloudHttpClient", "body=[${networkResponse.getBody()}]")
    // Body and content length are handed over as function references, so they are read from
    // networkResponse when IResponse invokes them.
    return IResponse(
      networkResponse.getCode(),
      networkResponse.getMessage(),
      networkResponse.getHeader(),
      networkResponse::getBody,
      networkResponse::getContentLength,
      LinkedHashMap<String, Any>()
    )
  }

}
