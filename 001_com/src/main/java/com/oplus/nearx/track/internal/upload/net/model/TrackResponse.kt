/*
 * Holds the status, message, headers, body, content length and configs of one answer, with
 * accessors for Java callers. A response counts as successful only when code is exactly 200, so
 * 201 or 204 give false.
 */
package com.oplus.nearx.track.internal.upload.net.model

/**
 * The answer to a [TrackRequest]: status, message, headers and body.
 */
class TrackResponse(
    code: Int,
    message: String,
    headers: Map<String, String>,
    responseBody: ByteArray,
    contentLength: Long,
    sourceConfigs: Map<String, Any>?
) {
    /**
     * The JvmName keeps this getter from clashing on the JVM with the explicit getCode() below.
     */
    @get:JvmName("code")
    val code: Int = code

    @get:JvmName("message")
    val message: String = message

    @get:JvmName("body")
    val body: ByteArray = responseBody

    private val headerMap: Map<String, String> = headers
    private val length: Long = contentLength
    private val configs: Map<String, Any> = sourceConfigs ?: emptyMap()

    @get:JvmName("success")
    val isSuccess: Boolean
        get() = code == 200

    fun isSuccess(): Boolean = code == 200

    fun getCode(): Int = code

    fun getMessage(): String = message

    fun getHeader(): Map<String, String> = headerMap

    fun getBody(): ByteArray = body

    fun getContentLength(): Long = length

    fun getSourceConfigs(): Map<String, Any> = configs
}
