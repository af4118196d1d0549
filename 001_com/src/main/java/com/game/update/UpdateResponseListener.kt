/*
 * Handles the reply to the upgrade-check request. A non-empty body is parsed by fastjson into
 * UpgradeWrapDto, and its upgrades go to callback.onSuccess. An empty body, a null parse result,
 * any thrown exception and any network error each end in callback.onFailure. The listener keeps no
 * state beyond the context and callback it is given, so each reply is handled on its own. Only the
 * null-DTO path also resets UpdateHelper and reports running state.
 */
package com.game.update

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.heytap.whoops.domain.dto.UpgradeWrapDto
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.params.ParamHolder
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.update.UpdateManager as UpdateHelper
import com.nearme.gamecenter.sdk.framework.update.trace.TraceStatReporter
import com.syterex.network.internal.NetWorkError
import com.syterex.network.url.UrlResolver

/**
 * Reports the upgrade-check result to callback, and failures also to TraceStatReporter. Each
 * failure path passes a short reason string to onFailure.
 */
class UpdateResponseListener(private val context: Context, private val callback: ResultCallback<Any, String>) :
    NetWorkEngineListener<String> {
    override fun onResponse(resultJson: String) {
        GameLogger.logDebug("GamePluginUpdateImpl", "resultJson:$resultJson")
        // TextUtils.isEmpty counts both null and "" as empty, and the early return keeps fastjson
        // from parsing an empty body.
        if (TextUtils.isEmpty(resultJson)) {
            TraceStatReporter.getInstance().reportRequestEnd(context, ParamHolder(false, "resultEmpty"))
            GameLogger.logDebug("GamePluginUpdateImpl", "Upgrade result is empty")
            callback.onFailure("resultEmpty")
            return
        }
        // The resolved upgrade URL is logged only when ScreenUtil.isDebug is set.
        if (ScreenUtil.isDebug) {
            GameLogger.logDebug(
                "GamePluginUpdateImpl",
                "makeCheckUpgradePostNetRequest::URLProvider.URL_UPGRATE=" +
                    UrlResolver.resolve(ApiUrls.URL_UPGRADE)
            )
        }
        GameLogger.logDebug("GamePluginUpdateImpl", resultJson)
        try {
            val wrapDto = JSON.parseObject(resultJson, UpgradeWrapDto::class.java)
            // A null parse result is the one failure path that resets UpdateHelper and reports
            // running state before it calls onFailure("wrapDtoNull").
            if (wrapDto == null) {
                GameLogger.logError("GamePluginUpdateImpl", "wrapDto == null,$resultJson")
                TraceStatReporter.getInstance().reportRequestEnd(context, ParamHolder(false, "wrapDtoNull"))
                UpdateHelper.reset()
                TraceStatReporter.getInstance().reportRunning(context)
                callback.onFailure("wrapDtoNull")
            } else {
                callback.onSuccess(wrapDto.upgrades)
            }
        } catch (e: Exception) {
            // This also catches anything thrown by callback.onSuccess, so a failing success
            // handler is followed by onFailure.
            val errorMsg = "err:$e"
            // Unlike the other failure paths, this one calls the callback before reporting. The
            // reason string is "err:" followed by the exception's toString().
            callback.onFailure(errorMsg)
            TraceStatReporter.getInstance().reportRequestEnd(context, ParamHolder(false, errorMsg))
            StatHelper.reportViewCount(context, "105", false, 0, 0, e.message)
            GameLogger.logError("GamePluginUpdateImpl", "onResponse exception = " + e.message)
        }
    }

    override fun onErrorResponse(netWorkError: NetWorkError) {
        GameLogger.logDebug("GamePluginUpdateImpl", "onErrorResponse:" + netWorkError.message)
        TraceStatReporter.getInstance().reportRequestEnd(context, ParamHolder(false, netWorkError.message))
        // Network errors also report a launch exit through StatHelper. The same error message goes
        // to the trace report, the stat report and onFailure.
        StatHelper.reportLaunchExit(context, false, netWorkError.message)
        GameLogger.logDebug("GamePluginUpdateImpl", "checkupdate error = " + netWorkError.message)
        callback.onFailure(netWorkError.message)
    }

}
