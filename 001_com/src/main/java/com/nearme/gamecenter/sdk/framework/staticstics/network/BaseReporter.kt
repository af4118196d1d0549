package com.nearme.gamecenter.sdk.framework.staticstics.network

import android.content.Context
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper

/**
 * A reporter of one statistics category: each report sends an event of [getEventCategory] with
 * its properties through StatHelper, uploaded to the server.
 */
abstract class BaseReporter {

    abstract fun getEventCategory(): String

    protected fun report(context: Context?, eventId: String) {
        reportEvent(context, eventId, null)
    }

    /** success true is reported as result "0", false as "1", unknown (null) as "-1". */
    protected fun report(context: Context?, eventId: String, success: Boolean?) {
        val result = when (success) {
            true -> "0"
            false -> "1"
            null -> "-1"
        }
        report(context, eventId, result, null, null)
    }

    protected fun report(context: Context?, eventId: String, prop: Map<String, String>?) {
        reportEvent(context, eventId, prop)
    }

    /** Adds the result code (and its message, when there is one) to the properties. */
    protected fun report(
        context: Context?,
        eventId: String,
        result: String?,
        prop: Map<String, String>?,
        resultMsg: String? = null
    ) {
        val map = HashMap<String, String>()
        prop?.let { map.putAll(it) }
        result?.let { map["result"] = it }
        if (!resultMsg.isNullOrEmpty()) {
            map["resultMsg"] = resultMsg
        }
        send(context, eventId, result == null || result == "0", map)
    }

    protected fun reportEvent(context: Context?, eventId: String, prop: Map<String, String>?) {
        val map = HashMap<String, String>()
        prop?.let { map.putAll(it) }
        send(context, eventId, true, map)
    }

    private fun send(context: Context?, eventId: String, success: Boolean, map: MutableMap<String, String>) {
        context ?: return
        StatHelper.reportWithMap(context, getEventCategory(), eventId, success, "", map, true)
    }
}
