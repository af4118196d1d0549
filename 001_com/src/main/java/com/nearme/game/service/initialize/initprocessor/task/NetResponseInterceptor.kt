/*
 * Watches network responses for two risk-control result codes. For the verification code it opens
 * a risk page in the SDK container with the account token and the request's parameters; for the
 * ban code it shows a tip and posts an event that closes the pay activity. Returning true marks
 * the response as handled, and every other code returns false.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import android.os.Bundle
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.R
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.network.GCNetworkEngine
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.syterex.network.internal.BaseRequest

class NetResponseInterceptor(private val context: Context) :
    GCNetworkEngine.IInterceptNetResponse {

    override fun intercept(req: BaseRequest<*>?, code: String?): Boolean {
        GameLogger.logDebug("intercept request = ${req?.url}, code 2 = $code")
        // Codes are compared as strings with the literal first, so a null code matches neither
        // branch and falls through to false; a null request still enters a branch and passes null
        // params.
        if ("50031" == code) {
            //需要风控验证
            dealRiskIntercept(req?.params)
            return true
        }
        if ("50030" == code) {
            //被风控禁止
            rejectRequest()
            return true
        }
        return false
    }

    private fun rejectRequest() {
        //被风控禁止
        ToastUtil.showToastById(
            SdkUtil.getApplicationContext(),
            R.string.gcsdk_request_risk_tip
        )
        EventBus.getInstance().post("close_pay_activity")
    }


    private fun dealRiskIntercept(params: Map<String, String>?) {
        val accountService = ServiceLocator.getService(AccountInterface::class.java)
        // Without an account service nothing is shown, yet intercept still reports the response as
        // handled.
        accountService ?: return

        val bundle = Bundle()
        val token = accountService.getGameToken()
        if (token != null) {
            bundle.putString("BUNDLE_KEY_USER_TOKEN", token)
        }

        // Each param entry is copied as a string extra, so a param named BUNDLE_KEY_USER_TOKEN
        // would replace the token put above.
        if (params != null) {
            for (entry in params.entries) {
                bundle.putString(entry.key, entry.value)
            }
        }
        ActivityRouteBuilder(context, "games://sdk/container")
            .with("BUNDLE_KEY_FRAG_URL", "/frag/risk")
            .with("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1)
            .with("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true)
            .with(bundle)
            .navigate()
    }
}
