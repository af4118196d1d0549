/*
 * Wraps a JSONObject so callers read typed values by key with a fallback instead of handling JSON
 * errors. The opt readers coerce where org.json can, so a numeric string such as "12" read with
 * getInt gives 12.
 */
package com.oplus.nearx.track.internal.common

import org.json.JSONObject

/**
 * Reads a JSON object without throwing: a missing or unparsable value gives the default.
 */
class JsonContainer private constructor(private val json: JSONObject) {
    fun getInt(key: String, default: Int = 0): Int = json.optInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = json.optLong(key, default)

    fun getString(key: String, default: String = ""): String = json.optString(key, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean = json.optBoolean(key, default)

    fun has(key: String): Boolean = json.has(key)

    fun toJSONObject(): JSONObject = json

    override fun toString(): String = json.toString()

    companion object {
        @JvmStatic
        fun create(text: String?): JsonContainer = JsonContainer(
            try {
                // Null text and any text that does not parse as an object end up, through the
                // catch, as an empty object on which every getter returns its default.
                JSONObject(text ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
        )
    }
}
