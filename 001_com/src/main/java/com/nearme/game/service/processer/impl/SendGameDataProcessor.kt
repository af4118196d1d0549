/*
 * Forwards game data chosen by buzType. MapCodec decodes request.params, Gson turns the object
 * into JSON, and execute either replies at once or reports the data over the network. The network
 * path wraps package name, game token and the decoded object in GameDataParam, records the first
 * list entry as a statistics map, and sends it through GcSdkNetBizManager. finishSuccess and
 * finishWithFailure are overridden, so every finish through them also sends a flag statistic.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import android.text.TextUtils
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.network.request.impl.GameDataParam
import com.nearme.gamecenter.sdk.framework.network.request.impl.ReportGameDataRequestV2 as ReportGameDataRequest
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.oppo.cdo.common.domain.dto.ResultDto
import com.syterex.network.internal.NetWorkError
import com.google.gson.Gson

class SendGameDataProcessor(
    private val buzType: Int,
    plugin: Context?,
    proxy: Context?,
    request: ApiRequest?,
    resultHandler: ResultHandler?
) : AbstractProcessor(plugin, proxy, request, resultHandler) {

    private val TAG = "SendGameDataProcessor"
    private val SEND_BY_GAME = "send_by_game"
    override fun execute() {
        // A null decode returns before any finish call, and a buzType other than 40001 or 40002
        // also ends without one.
        val obj = MapCodec.decode(request.params) ?: return
        val json = Gson().toJson(obj)
        when (buzType) {
            40001 -> sendToAssist(json)
            40002 -> sendToGUServer(json, obj)
        }
    }

    private fun sendToGUServer(params: String?, obj: Any) {
        if (params == null) return
        val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
        // A missing token becomes an empty string, and pkgName stays empty unless ScreenUtil
        // returns a non-empty name.
        var token: String = accountInterface?.gameToken ?: ""
        var pkgName = ""
        if (!TextUtils.isEmpty(ScreenUtil.getPackageName())) {
            pkgName = ScreenUtil.getPackageName()
        }
        val data = GameDataParam(pkgName, token, obj)
        // Only the first element of a non-empty list is reported, and it is cast to a string map;
        // any other shape is only logged.
        if (obj is ArrayList<*> && obj.isNotEmpty()) {
            StatHelper.reportMap(
                appContext,
                "100152",
                "5233",
                "",
                obj[0] as MutableMap<String, String>,
                false
            )
        } else {
            GameLogger.logDebug(TAG, "obj is not ArrayList<Map<String, String>>")
        }
        GcSdkNetBizManager.getInstance().sendBodyRequest(ReportGameDataRequest(Gson().toJson(data)),
            object :
                NetCallback<ResultDto> {

                override fun onResponse(response: ResultDto?) {
                    handleResult(response)
                }

                override fun onErrorResponse(error: NetWorkError?) {
                    GameLogger.logError(TAG, "sendToGUServer error ${error?.message}")
                    val resultMsg = error?.message ?: "unknown error"
                    finishWithFailure(resultMsg)
                }

                private fun handleResult(result: ResultDto?) {
                    GameLogger.logError(TAG, "sendToGUServer success ${result?.code}")
                    // Success needs a code equal to ResultDto.SUCCESS.code. A null response or any
                    // other code fails with result?.msg, which may be null.
                    if (result?.code == ResultDto.SUCCESS.code) {
                        finishSuccess()
                    } else {
                        finishWithFailure(result?.msg)
                    }
                }

            })
    }

    /**
     * Sends nothing over the network and ignores params; it only finishes with the send_by_game
     * message.
     */
    private fun sendToAssist(params: String?) {
        finishSuccessWithMessage(SEND_BY_GAME)
    }

    /**
     * The base finish runs first, then the flag statistic is sent, 0 here and 1 in
     * finishWithFailure, including for finishes from the network callbacks.
     */
    override fun finishSuccess() {
        super.finishSuccess()
        StatHelper.reportFlag(context, "100152", "6005", "0", false)
    }

    override fun finishWithFailure(message: String?) {
        super.finishWithFailure(message)
        StatHelper.reportFlag(context, "100152", "6005", "1", false)
    }

}
