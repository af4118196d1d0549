package com.qualevel.statistic.util

import android.util.Base64

/**
 * Encoding helpers for the stored cipher text: Base64 (no line breaks) and a character mask that
 * undoes itself when applied twice.
 */
object DigestHelper {

    private const val XOR_MASK = 0x5A

    @JvmStatic
    fun xorContent(content: String): String {
        val chars = CharArray(content.length)
        for (i in content.indices) {
            chars[i] = (content[i].code xor XOR_MASK).toChar()
        }
        return String(chars)
    }

    @JvmStatic
    fun base64Encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun base64Decode(content: String): ByteArray = Base64.decode(content, Base64.NO_WRAP)

    @JvmStatic
    fun convertByteArrayToString(data: ByteArray): String = String(data, Charsets.UTF_8)
}
