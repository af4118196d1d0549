package com.nearme.gamecenter.sdk.operation

import android.app.Activity
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.AIndCallback
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto
import com.syterex.network.internal.NetWorkError

/**
 * Pay with an unknown age: once the real-name popup info is there, the real-name page of the pay
 * type (4) is shown; a verified (or not needed) real name goes on to the anti-indulgence pay rules,
 * anything else stops the pay.
 */
internal class RealNamePopupCallback(
    private val payTraceId: String?,
    private val payInfoInner: PayInfoInner,
    private val activity: Activity,
    private val rnvi: RealNameVerifyInterface,
    private val operationManager: OperationManager,
    private val aindCallback: AIndCallback
) : ResultCallback<RealNamePopupDto?, NetWorkError?> {

    override fun onSuccess(dto: RealNamePopupDto?) {
        PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "getRealNamePopupDto onSuccess")
        if (dto?.autoPopup == null) {
            // No popup to show: the pay rules decide.
            operationManager.checkAIndSwitch(activity, payInfoInner, payTraceId, aindCallback)
            return
        }
        val handler = VerifyHandler(VerifyHandler.VerifyCallback { result ->
            PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "realName result:" + result.result)
            when (result.result) {
                RealNameVerifyResult.RESULT_REALNAME_VERIFY_START -> Unit
                RealNameVerifyResult.RESULT_REALNAME_VERIFY_SUCCESS,
                RealNameVerifyResult.RESULT_REALNAME_VERIFY_NOT_NEED ->
                    operationManager.checkAIndSwitch(activity, payInfoInner, payTraceId, aindCallback)
                else -> aindCallback.onResult(false)
            }
        })
        rnvi.getRealNamePopupDto(activity, handler, TYPE_AIND_PAY, true)
    }

    override fun onFailure(error: NetWorkError?) {
        PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "getRealNamePopupDto onFailure:$error")
        operationManager.checkAIndSwitch(activity, payInfoInner, payTraceId, aindCallback)
    }

    private companion object {
        /** RealNameVerifyManager.TYPE_AIND_PAY: the popup shown for a pay. */
        const val TYPE_AIND_PAY = 4
    }
}
