/*
 * Maps the app_config table, with one row per app id because app_id is unique. toJson and fromJson
 * use the same key names, so fromJson(toJson(c).toString()) returns the appId, customHead and
 * channel of c, with _id reset to 0.
 */
package com.oplus.nearx.track.internal.storage.db.common.entity

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled
import org.json.JSONObject

/**
 * An app's tracking settings kept across starts: its custom head (JSON) and channel.
 */
@DbEntity(tableName = "app_config")
data class AppConfig @JvmOverloads constructor(
    var _id: Long = 0L,
    @DbFiled(dbColumnName = "app_id", isUnique = true)
    val appId: Long = 0L,
    @DbFiled(dbColumnName = "custom_head")
    val customHead: String = "",
    @DbFiled(dbColumnName = "channel")
    val channel: String = ""
) {
    companion object {
        @JvmStatic
        fun toJson(appConfig: AppConfig): JSONObject = JSONObject()
            .put("appId", appConfig.appId)
            .put("customHead", appConfig.customHead)
            .put("channel", appConfig.channel)

        @JvmStatic
        fun fromJson(json: String?): AppConfig? = try {
            // Null input becomes an empty string, which the JSONObject constructor rejects, so
            // null and malformed text both return null. Missing keys read as 0 or an empty string.
            JSONObject(json ?: "").let {
                AppConfig(appId = it.optLong("appId"), customHead = it.optString("customHead"), channel = it.optString("channel"))
            }
        } catch (e: Exception) {
            null
        }
    }
}
