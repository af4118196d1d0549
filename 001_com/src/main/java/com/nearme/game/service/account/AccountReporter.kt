package com.nearme.game.service.account

import android.content.Context
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper

/**
 * Stat reports of the login flow, category 100152: the login result (event 5208) and the failed
 * steps on the way (event 5209). step is the login process step the report belongs to.
 */
object AccountReporter {

    private const val CATEGORY = "100152"
    private const val EVENT_LOGIN_RESULT = "5208"
    private const val EVENT_LOGIN_STEP = "5209"

    /**
     * failedReason and whether it was the device account app's login go along in the params.
     */
    @JvmStatic
    fun reportLoginResult(
        context: Context?,
        success: Boolean,
        msg: String?,
        isOnePlusLogin: Boolean,
        failedReason: String?,
        params: MutableMap<String, String>?,
        step: Int
    ) {
        context ?: return
        val map = params ?: HashMap()
        map["onePlusLogin"] = isOnePlusLogin.toString()
        if (failedReason != null) {
            map["failedReason"] = failedReason
        }
        StatHelper.reportWithProcess(context, CATEGORY, EVENT_LOGIN_RESULT, null, success, msg, map, true, step)
    }

    /** One step of the login flow that went wrong, with msg telling what. */
    @JvmStatic
    fun report(context: Context?, msg: String?, step: Int, params: MutableMap<String, String>?) {
        context ?: return
        StatHelper.reportWithProcess(context, CATEGORY, EVENT_LOGIN_STEP, null, false, msg, params ?: HashMap(), true, step)
    }

    /** A failed step: the same report as [report], the reason as its message. */
    @JvmStatic
    fun reportFailure(context: Context?, reason: String?, step: Int, params: MutableMap<String, String>?) {
        report(context, reason, step, params)
    }
}
