/*
 * Applies per-app blacklist rules from the remote config to tracked events; each rule is keyed by
 * event group and id. filterEventBlackInternal looks up the rule for an event and asks
 * dealBlackEvent whether to drop it. A rule either drops the event outright, or names keys that
 * deleteKey strips from the event_info JSON while the event passes. An optional operation list
 * limits the rule to matching operations.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONException
import org.json.JSONObject

object BlackEventRuleService {
    fun blackListEventFilter(trackBean: TrackBean, appId: Long): TrackBean? {
        val trackApi = TrackApi.getInstance(appId)
        val blackEventRuleConfig = trackApi.remoteConfigManager.blackEventRuleConfig
        return filterEventBlackInternal(appId, trackBean, blackEventRuleConfig)
    }

    /**
     * 判断是否为黑名单事件， 是，丢弃
     */
    fun filterEventBlackInternal(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        // The lookup key joins group and id with an underscore, so group "a" and id "b" look for
        // "a_b". Events with no rule pass unchanged.
        val filterEntity = filterMap[trackBean.getEvent_group() + "_" + trackBean.getEvent_id()]
        if (filterEntity == null) {
            return trackBean
        }
        val operation: String = PhoneMsgUtil.operation
        if (dealBlackEvent(appId, filterEntity, operation, trackBean)) {
            logger.d(
                "DataFilterBlackList",
                "appId=[" + appId + "]" + " EventFilter: blackList is open , [eventType=" + trackBean.getEvent_group().toString() + "]" +
                        "_[eventId=" + trackBean.getEvent_id() + "] is in the whiteList range,can't upload"
            )
            // A null result means the event is discarded. A non-null result may still have had
            // keys removed by deleteKey.
            return null
        }
        return trackBean
    }

    private fun dealBlackEvent(appId: Long, configEvent: EventBlackEntity, operation: String?, trackEventCache: TrackBean): Boolean {
        var flag = false
        try {
            val blackKey: String = configEvent.blackKey.trim()
            // delayJudge is true when the rule lists keys to strip. The event is then kept with
            // those keys removed instead of being dropped.
            val delayJudge = blackKey != null && !blackKey.isEmpty() && !TextUtils.equals(blackKey, "[]")
            // An operation list that is empty or "[]" makes the rule apply to every operation.
            // Otherwise only a matching current operation triggers it.
            if (!configEvent.getOperationBlackList().isNullOrEmpty()
                && !TextUtils.equals(configEvent.getOperationBlackList().trim(), "[]")
            ) {
                logger.d(
                    "DataFilterBlackList",
                    "appId=[" + appId + "]" + " EventFilter: is contains " + "operation = [" + configEvent.getOperationBlackList().contains(operation!!) + "]"
                )
                // The raw list string is split into separate codes, and the operation must equal one of them.
                if (!TextUtils.isEmpty(operation) && containsOperation(configEvent.getOperationBlackList(), operation!!)) {
                    if (delayJudge) {
                        deleteKey(blackKey, trackEventCache)
                    } else {
                        flag = true
                    }
                }
            } else {
                if (delayJudge) {
                    deleteKey(blackKey, trackEventCache)
                } else {
                    flag = true
                }
            }
        } catch (e: JSONException) {
            // A JSONException leaves flag false, so the event is kept.
            logger.e("DataFilterBlackList", "appId=[" + appId + "]" + " EventFilter: generate cacheEventRuleMap error=[" + getStackMsg(e) + "]")
        }
        return flag
    }

    /**
     * The list is split on commas, brackets, quotes and spaces, and a token must match exactly:
     * the list ["a","b"] matches operation "b" but not "ab".
     */
    private fun containsOperation(operationList: String, operation: String): Boolean =
        operationList.split(',', '[', ']', '"', ' ').any { it.trim() == operation }

    private fun deleteKey(blackKey: String?, trackEventCache: TrackBean) {
        var blackKey: String? = blackKey
        // Outer brackets are removed only when the key list both starts with "[" and ends with
        // "]". For example, "[k1,k2]" becomes "k1,k2", which then splits into k1 and k2.
        if (TextUtils.equals("[", blackKey!![0].toString())) {
            if (TextUtils.equals("]", blackKey!![blackKey.length - 1].toString())) {
                blackKey = blackKey.trim().substring(1, blackKey.length - 1)
            }
        }
        if (blackKey!!.isEmpty()) {
            return
        }
        val keys = blackKey.split(",")
        // Keys are used exactly as split, with no trimming. For each key, event_info is parsed
        // again and written back only if that key was present, and a parse failure skips that key
        // silently.
        for (key in keys) {
            try {
                val event_info = JSONObject(trackEventCache.getEvent_info())
                if (event_info.has(key)) {
                    event_info.remove(key)
                    trackEventCache.setEvent_info(event_info.toString())
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
