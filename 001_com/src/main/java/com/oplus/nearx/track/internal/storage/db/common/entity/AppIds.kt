/*
 * Maps the app_ids table, with one row per app id, and converts rows to and from JSON under appId,
 * createTime and updateTime. When built without times, createTime takes the current clock and
 * updateTime copies createTime.
 */
package com.oplus.nearx.track.internal.storage.db.common.entity

import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled
import org.json.JSONObject

/**
 * An app id that has tracked in this install, and when it was first seen.
 */
@DbEntity(tableName = "app_ids")
data class AppIds @JvmOverloads constructor(
    var _id: Long = 0L,
    @DbFiled(dbColumnName = "app_id", isUnique = true)
    val appId: Long = 0L,
    @DbFiled(dbColumnName = "create_time")
    var createTime: Long = System.currentTimeMillis(),
    @DbFiled(dbColumnName = "update_time")
    var updateTime: Long = createTime
) {
    companion object {
        @JvmStatic
        fun toJson(appIds: AppIds): JSONObject = JSONObject()
            .put("appId", appIds.appId)
            .put("createTime", appIds.createTime)
            .put("updateTime", appIds.updateTime)

        @JvmStatic
        fun fromJson(json: String?): AppIds? = try {
            // Null or malformed text returns null. Absent fields read as 0, so JSON without
            // createTime gives 0, not the current time the constructor would use.
            JSONObject(json ?: "").let { AppIds(appId = it.optLong("appId"), createTime = it.optLong("createTime"), updateTime = it.optLong("updateTime")) }
        } catch (e: Exception) {
            null
        }
    }
}
