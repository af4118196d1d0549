/*
 * Reports network outcomes as statistics events under one event id. onNetResponse strips the query
 * from a URL and sends a success or failure event, and onResponseTooLongTime forwards a
 * caller-built map as a slow-response event. onTooManyRetries only logs. All three skip URLs
 * matched by isExclude.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.network

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

object NetErrorReporter : BaseReporter() {

    private val TAG = "NetErrorReporter"

    private val EVENT_ID = "2010002"

    // responses from urls containing any of these parts are never reported
    private val EXCLUDE_URLS = arrayOf("soporcollect/appevent/event", "talmerel-sdk-cn-test-01", "v2/time/upload", "cdo-test-store")

    override fun getEventCategory() = "10007"

    fun onNetResponse(
        url: String,
        code: Int,
        time: Long,
        contentLen: Int,
        e: Exception?
    ) {
        // Nothing is reported before the SDK context exists, so early responses are dropped, not
        // queued.
        if (SdkUtil.getSdkContext() == null) {
            return
        }
        // drop the query part of the url
        var newUrl = url.split("\\?".toRegex(), 0)
        val lastIndex = newUrl.indexOfLast { it.isNotEmpty() }
        newUrl = newUrl.subList(0, lastIndex + 1)
        val tempUrl = newUrl[0]
        if (tempUrl.isNotEmpty() && !isExclude(tempUrl)) {
            val prop = HashMap<String, String>()
            prop["url"] = tempUrl
            prop["code"] = "$code"
            // -1 marks an unknown time or length; such keys are omitted rather than sent as "-1".
            if (time != -1L) {
                prop["time"] = "$time"
            }
            if (contentLen != -1) {
                prop["len"] = "$contentLen"
            }
            val result: String
            val resultMsg: String
            // Result "0" means no exception and "1" means the call threw, with the exception text
            // as message; onResponseTooLongTime uses "2".
            if (e == null) {
                result = "0"
                resultMsg = ""
            } else {
                result = "1"
                resultMsg = e.toString()
            }
            val context = SdkUtil.getSdkContext()
            report(context, EVENT_ID, result, prop, resultMsg)
        }
    }

    /**
     * Substring match, so a listed fragment anywhere in the URL excludes it.
     */
    private fun isExclude(url: String): Boolean {
        for (exclude in EXCLUDE_URLS) {
            if (url.contains(exclude)) {
                return true
            }
        }
        return false
    }

    /**
     * Needs the request URL under "originUrl"; a null map or a missing or empty URL sends nothing,
     * otherwise the whole map is forwarded as is.
     */
    fun onResponseTooLongTime(networkErrorProp: Map<String, String>?) {
        val originalUrl = networkErrorProp?.get("originUrl")
        if (originalUrl.isNullOrEmpty()) {
            return
        }
        if (isExclude(originalUrl)) {
            return
        }
        GameLogger.logError(TAG, "onResponseTooLongTime(), prop:$networkErrorProp")
        val context = SdkUtil.getSdkContext()
        report(context, EVENT_ID, "2", networkErrorProp)
    }

    /**
     * Same checks as onResponseTooLongTime, but the case is only written to the error log and no
     * event is reported.
     */
    fun onTooManyRetries(networkErrorProp: Map<String, String>?) {
        val originalUrl = networkErrorProp?.get("originUrl")
        if (originalUrl.isNullOrEmpty()) {
            return
        }
        if (isExclude(originalUrl)) {
            return
        }
        GameLogger.logError(TAG, "onRepeatManyTime(), prop:$networkErrorProp")
    }

}
