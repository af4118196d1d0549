/*
 * Sends one track request through a single OkHttpClient shared by every instance and turns the
 * outcome into a TrackResponse. The companion builds that client once, choosing the TLS socket
 * factory and, if the taphttp environment is present, the HttpDns resolver. sendRequest builds the
 * URL, copies headers into the per-instance Request.Builder through addHeader, runs the call
 * synchronously and maps the result. Any exception becomes a response with code 400, so callers
 * always get a result.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudCtrlUpdateInterceptor
import com.oplus.nearx.track.internal.upload.net.OkHttpDns
import com.oplus.nearx.track.internal.upload.net.SSLHelper
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import android.content.Context
import android.net.SSLSessionCache

import o_com.heytap.taphttp.env.HttpDnsEnv

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpClientNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {
    companion object {
        private val okhttpClient: OkHttpClient

        private var isSupportOkHttpDns = true
        // HttpDns is only used when the taphttp environment is present at runtime
        private var isHttpDnsEnvImpl: Boolean = try {
            HttpDnsEnv.isAvailable()
            true
        } catch (e: Throwable) {
            false
        }


        init {
            val builder = OkHttpClient.Builder()

            val trustManager = SSLHelper.systemDefaultTrustManager()
            val sslSocketFactory = trustManager?.let {
                SSLHelper.createSslSocketFactory(it, createSSLSessionCache())
            }
            val sslContext = SSLContext.getInstance("TLS")
            // Passing nulls makes the context use the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null)

            // Fall back to the default TLS socket factory when the cached one could not be created
            trustManager?.let {
                sslSocketFactory?.also { socketFactory ->
                    builder.sslSocketFactory(socketFactory, it)
                } ?: builder.sslSocketFactory(sslContext.socketFactory, it)
            }


            if (isSupportOkHttpDns && isHttpDnsEnvImpl) {
                builder.dns(OkHttpDns())
            }
            // All three timeouts are 10 seconds, and every request passes through
            // CloudCtrlUpdateInterceptor.
            okhttpClient = builder
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor())
                .build()
        }


        private fun createSSLSessionCache(): SSLSessionCache? {
            return try {
                // getDir creates the private directory if it is missing; any failure yields null
                // instead of stopping client creation.
                SSLSessionCache(GlobalConfigHelper.context.getDir("track_sslcache", Context.MODE_PRIVATE))
            } catch (e: Throwable) {
                null
            }
        }


    }

    private val requestBuilder = Request.Builder()


    override
    fun sendRequest(): TrackResponse {
        return try {
            val requestUrl = buildUrl()

            safeLogWithUrl {
                logger.d("RequestNet_OKHttp", "requestUrl=[$requestUrl]")
            }
            addHeader()
            // For a POST with a null body, no method is set, so the builder keeps its default GET.
            val request = if (trackRequest.requestMethod == "POST") {
                requestBuilder.url(requestUrl).apply {
                    trackRequest.body?.also {
                        post(RequestBody.create(null, it))
                    }
                }.build()
            } else {
                requestBuilder.url(requestUrl).get().build()
            }
            val okHttpResponse = okhttpClient.newCall(request).execute()
            // The body is read fully into memory before its declared length is taken.
            val responseBodyBytes = okHttpResponse.body()?.bytes()
            val responseContentLength = okHttpResponse.body()?.contentLength()

            TrackResponse(
                code = okHttpResponse.code(),
                message = okHttpResponse.message(),
                headers = okHttpResponse.headers().toMultimap().filterValues { !it.isNullOrEmpty() }
                    .mapValues {
                        it.value.joinToString()
                    }.toMutableMap<String, String>(),
                responseBody = responseBodyBytes ?: byteArrayOf(),
                contentLength = responseContentLength ?: 0,
                sourceConfigs = trackRequest.configs
            )
        } catch (e: Exception) {
            safeLogWithUrl {
                logger.e(
                    "OkHttpClientNetwork",
                    "Request error $e, url = ${trackRequest.url}"
                )
            }
            TrackResponse(
                code = 400,
                message = e.message ?: "",
                headers = mutableMapOf(),
                responseBody = byteArrayOf(),
                contentLength = 0,
                sourceConfigs = trackRequest.configs
            )
        }
    }


    override fun addHeader() {
        for ((key, value) in trackRequest.header) {
            requestBuilder.addHeader(key, value)
        }
        // The sign header is always sent, as an empty value when the request has no signature.
        requestBuilder.addHeader("sign", trackRequest.sign ?: "")
    }

}
