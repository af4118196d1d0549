/*
 * Sends one track request over HttpsURLConnection and turns the outcome into a TrackResponse.
 * sendRequest first installs a default SSL socket factory for the whole process. It then opens the
 * connection and applies the request headers. For a POST with a body it writes that body. Finally
 * it reads the reply from the input or error stream and gathers the response headers. Any
 * exception along the way becomes a TrackResponse with code 400 and the exception message.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.upload.net.SSLHelper
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger
import java.io.DataOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {

    /**
     * Assigned only inside sendRequest before addHeader runs; calling addHeader on its own first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var connection: HttpsURLConnection

    override fun sendRequest(): TrackResponse {
        return try {
            // Changes the default for every HttpsURLConnection opened afterwards in the process,
            // not only this one, so it must run before openConnection.
            setDefaultSSLSocketFactory()
            val requestUrl = buildUrl()
            val isPost = trackRequest.requestMethod == "POST"
            connection = (requestUrl.openConnection() as HttpsURLConnection).apply {
                requestMethod = trackRequest.requestMethod
                if (isPost) {
                    doOutput = true
                    doInput = true
                }
            }
            addHeader()
            safeLogWithUrl {
                logger.d("RequestNet_HttpConnection", "requestUrl=[$requestUrl]")
            }
            if (isPost && trackRequest.body != null) {
                // The sign header is sent only when a POST carries a body, and it has to be set
                // before connect().
                connection.setRequestProperty("sign", trackRequest.sign)
            }
            connection.connect()
            if (isPost && trackRequest.body != null) {
                trackRequest.body?.let {
                    val out = DataOutputStream(connection.outputStream)
                    out.write(it)
                    out.flush()
                    out.close()
                }
            }
            // Only 200 reads the input stream; any other code, even 201, reads errorStream, which
            // can be null, giving a null byteArray and so an empty body.
            val stream: InputStream? = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            val byteArray = try {
                stream.use {
                    stream?.readBytes()
                }
            } catch (ignore: Throwable) {
                null
            }
            val headerFields = mutableMapOf<String, String>()
            connection.headerFields.forEach {
                if (it.key != null && !it.value.isNullOrEmpty()) {
                    // Several values for one header are joined with ", "; the status line, whose
                    // key is null, is skipped.
                    headerFields[it.key!!] = it.value.joinToString()
                }
            }
            TrackResponse(
                connection.responseCode,
                connection.responseMessage,
                headerFields,
                byteArray ?: byteArrayOf(),
                connection.contentLength.toLong(),
                trackRequest.configs
            )
        } catch (e: Exception) {
            safeLogWithUrl {
                logger.e("TAPHTTP_DEFAULT_NetworkAdapter", "Request error $e, url = ${trackRequest.url}")
            }
            // Failures look like a server 400 with empty headers and body, so the code alone does
            // not tell them apart.
            TrackResponse(
                400,
                e.message ?: "",
                mutableMapOf(),
                byteArrayOf(),
                0,
                trackRequest.configs
            )
        }
    }

    override fun addHeader() {
        trackRequest.header.forEach {
            connection.setRequestProperty(it.key, it.value)
        }
    }

    private fun createSSLSessionCache(): SSLSessionCache? =
        try {
            // Any failure to get the context or directory yields null, and the factory is then
            // built without a session cache.
            SSLSessionCache(GlobalConfigHelper.getContext().getDir("track_sslcache", Context.MODE_PRIVATE))
        } catch (e: Throwable) {
            // ignore
            null
        }

    private fun setDefaultSSLSocketFactory() {
        val sslContext = SSLContext.getInstance("TLS")
        // Null arguments use the default key managers, trust managers and random source.
        sslContext.init(null, null, null)
        val trustManager = SSLHelper.systemDefaultTrustManager()
        val sslSocketFactory = trustManager?.let {
            SSLHelper.createSslSocketFactory(it, createSSLSessionCache())
        }
        if (sslSocketFactory == null) {
            // no usable trust manager or factory: fall back to the plain TLS context
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        } else {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
        }
    }

}
