/*
 * Defines how a request is sent and gives a default client built on HttpURLConnection. The default
 * client appends URL-encoded params to the URL and applies the method, time-outs, headers and
 * optional body. It then reads the whole response into memory. Any Exception on the way becomes an
 * IResponse with code -1 and the exception text as message, instead of being thrown.
 */
package o_com.heytap.nearx.net

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends an [IRequest] and answers with its [IResponse].
 */
interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse

    companion object {
        /** Plain HttpURLConnection; an unreachable host gives code -1. */
        @JvmField
        val DEFAULT: ICloudHttpClient = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest): IResponse {
                // Params are joined in map order, so {a=1, b=x y} gives a=1&b=x+y, since
                // URLEncoder turns spaces into plus signs.
                val query = request.params.entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }
                val fullUrl = when {
                    query.isEmpty() -> request.url
                    // A URL that already has a query gets the params after an ampersand rather
                    // than a second question mark.
                    request.url.contains("?") -> "${request.url}&$query"
                    else -> "${request.url}?$query"
                }
                var conn: HttpURLConnection? = null
                return try {
                    val connection = URL(fullUrl).openConnection() as HttpURLConnection
                    conn = connection
                    connection.requestMethod = request.method
                    (request.configs[IRequest.TIMEOUT_CONNECT] as? Int)?.let { connection.connectTimeout = it }
                    (request.configs[IRequest.TIMEOUT_READ] as? Int)?.let { connection.readTimeout = it }
                    request.header.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                    request.body?.let {
                        connection.doOutput = true
                        connection.outputStream.use { out -> out.write(it) }
                    }
                    val code = connection.responseCode
                    // Codes 200 to 399 read the normal stream and others the error stream, which
                    // may be null. In that case bytes stay null, giving a null body of length 0.
                    val stream = if (code in 200..399) connection.inputStream else connection.errorStream
                    val bytes = stream?.use { input ->
                        ByteArrayOutputStream().also { input.copyTo(it) }.toByteArray()
                    }
                    // HttpURLConnection keeps the status line under a null key, so it is dropped
                    // here. Repeated header values are joined with commas.
                    val headers = connection.headerFields.filterKeys { it != null }
                        .mapValues { it.value.joinToString(",") }
                    connection.disconnect()
                    IResponse(code, connection.responseMessage ?: "", headers, { bytes }, { (bytes?.size ?: 0).toLong() }, emptyMap())
                } catch (e: Exception) {
                    conn?.disconnect()
                    IResponse(-1, e.toString(), emptyMap(), { null }, { 0L }, emptyMap())
                }
            }
        }
    }
}
