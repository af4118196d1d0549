/*
 * Converts balance count rows to and from JSON objects with the keys _id, event_time, sequence_id,
 * create_num and upload_num, and builds the upload body from three such lists. The three fromJson
 * variants share parse and differ only in which entity class they build.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON forms of the balance counts.
 */
object BalanceUtils {
    /**
     * These key names must match the ones the fromJson methods read back.
     */
    @JvmStatic
    fun toJson(item: IBalanceCompleteness): JSONObject = JSONObject()
        .put("_id", item._id)
        .put("event_time", item.eventTime)
        .put("sequence_id", item.sequenceId)
        .put("create_num", item.createNum)
        .put("upload_num", item.uploadNum)

    /**
     * Null text becomes an empty string, which JSONObject rejects, so null, empty or malformed
     * input all return null; an exception thrown by build also gives null.
     */
    private inline fun <T> parse(text: String?, build: (JSONObject) -> T): T? = try {
        build(JSONObject(text ?: ""))
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun fromJson(text: String?): BalanceCompleteness? = parse(text) {
        // Missing keys read as 0, except sequence_id, which reads as the string "0".
        BalanceCompleteness(it.optLong("_id"), it.optLong("event_time"), it.optString("sequence_id", "0"), it.optLong("create_num"), it.optLong("upload_num"))
    }

    @JvmStatic
    fun fromRealTimeJson(text: String?): BalanceRealtimeCompleteness? = parse(text) {
        BalanceRealtimeCompleteness(it.optLong("_id"), it.optLong("event_time"), it.optString("sequence_id", "0"), it.optLong("create_num"), it.optLong("upload_num"))
    }

    @JvmStatic
    fun fromHashJson(text: String?): BalanceHashCompleteness? = parse(text) {
        BalanceHashCompleteness(it.optLong("_id"), it.optLong("event_time"), it.optString("sequence_id", "0"), it.optLong("create_num"), it.optLong("upload_num"))
    }

    /** The upload body: the three lists of counts, each row with time, sequence and counts. */
    @JvmStatic
    fun listToJson(
        completeness: List<IBalanceCompleteness>?,
        realtime: List<IBalanceCompleteness>?,
        hash: List<IBalanceCompleteness>?
    ): JSONObject {
        // A null list yields an empty array, e.g. listToJson(null, [row], null) gives
        // {"timing":[],"realtime":[{...}],"hash":[]}.
        fun array(list: List<IBalanceCompleteness>?) = JSONArray().apply { list?.forEach { put(toJson(it)) } }
        return JSONObject()
            .put("timing", array(completeness))
            .put("realtime", array(realtime))
            .put("hash", array(hash))
    }
}
