/*
 * Persists two logger settings in the private SharedPreferences file "plugin_hlogger_config": a
 * pending upload reason and a cloud config string. The reason is stored as fastjson text of a
 * ReportReasonEntity that carries the time it was marked. Reading the mark does not remove it, so
 * callers must call clearReportMark once it has been handled.
 */
package com.nearme.gamecenter.sdk.base.logger

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSONObject
import com.nearme.gamecenter.sdk.base.logger.config.ReportReasonEntity

object DLogExtension {

    /**
     * Serialization or write errors are logged, not thrown, and a null context stores nothing.
     */
    fun markReportWhenNextInitial(context: Context?, reportReason: String) {
        try {
            val entity = ReportReasonEntity(reportReason, System.currentTimeMillis())
            val reasonJson = JSONObject.toJSONString(entity)
            getSp(context)?.edit()?.putString("PARAM_TRIGGER_REPORT_UPLOAD_REASON", reasonJson)?.apply()
        } catch (t: Throwable) {
            DLog.e("", "markReportWhenNextInitial() error, e:${t.message}")
        }
    }

    fun needReportWhenNextInitial(context: Context?): ReportReasonEntity? {
        if (context == null) {
            return null
        }
        var entity: ReportReasonEntity? = null
        try {
            val reasonJson = getSp(context)?.getString("PARAM_TRIGGER_REPORT_UPLOAD_REASON", null)
            // A parse error is logged and leaves the result null.
            entity = JSONObject.parseObject(reasonJson, ReportReasonEntity::class.java)
        } catch (t: Throwable) {
            DLog.e("", "needReportWhenNextInitial() error, e:${t.message}")
        }
        return entity
    }

    fun clearReportMark(context: Context?) {
        getSp(context)?.edit()?.remove("PARAM_TRIGGER_REPORT_UPLOAD_REASON")?.apply()
    }

    fun saveCloudConfig(context: Context?, configJsonStr: String?) {
        // Null or empty input is ignored, so any config saved earlier stays in place.
        if (configJsonStr.isNullOrEmpty()) {
            return
        }
        getSp(context)?.edit()?.putString("PARAM_CLOUD_CONFIG_FOR_HLOGGER", configJsonStr)?.apply()
    }

    fun loadCloudConfig(context: Context?): String? {
        return getSp(context)?.getString("PARAM_CLOUD_CONFIG_FOR_HLOGGER", null)
    }

    private fun getSp(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences("plugin_hlogger_config", Context.MODE_PRIVATE)
    }
}
