package com.nearme.gamecenter.sdk.operation

import android.app.Activity
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.AIndCallback
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndDialogHelper
import com.oppo.game.sdk.domain.dto.strategy.YouthOrderResponse

/**
 * Answer of the server's anti-indulgence pay rule (AIndPresenter.requestPayRule). onSuccess carries
 * a text to show: "900004" is the pay limit, the pay stops; "900005" is the first-pay notice, shown
 * once (show_first_pay_dialog, sent back with the next requests) and the pay goes on after it.
 * Every other answer comes through onFailure and lets the pay go on.
 */
internal class AIndPayCallback(
    private val activity: Activity,
    private val payInfoInner: PayInfoInner,
    private val payTraceId: String?,
    private val operationManager: OperationManager,
    private val aindCallback: AIndCallback
) : ResultCallback<YouthOrderResponse?, String?> {

    override fun onSuccess(response: YouthOrderResponse?) {
        val code = response?.code
        PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "requestPayRule onSuccess code=$code")
        val allow = "900005" == code
        if (allow) {
            SharedPrefsHelper.getInstance().putBoolean(FIRST_PAY_DIALOG, true)
        }
        StatHelper.reportBizEvent(
            BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS, payTraceId,
            null, payInfoInner, if (allow) "5" else "4", response?.documents, true
        )
        if (activity.isFinishing) {
            // No page to show the text on: only the answer goes back.
            aindCallback.onResult(allow)
            return
        }
        AIndDialogHelper.showHealthPlayReminder(activity, response?.documents, 0) {
            aindCallback.onResult(allow)
        }
    }

    override fun onFailure(error: String?) {
        PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "requestPayRule onFailure:$error --> onResult(true)")
        aindCallback.onResult(true)
    }

    private companion object {
        const val FIRST_PAY_DIALOG = "show_first_pay_dialog"
    }
}
