/*
 * Receives the payment result broadcast for one PC-game order and closes out the pay flow for it.
 * onReceive parses the response, reports the order id and code to the server, checks the order id
 * and pre-pay token against the values given at construction, and then picks a branch by action
 * and error code. Every branch ends in either sendSuccessAndUnregister or sendFailedAndUnregister.
 * Both record stats, notify QRScannerCallbackMgr under the PCGamePay type, post the close-activity
 * event and unregister this receiver, so each registration handles one broadcast.
 */
package com.nearme.gamecenter.sdk.pay.pcgame

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.pay.R
import com.nearme.gamecenter.sdk.pay.bean.GamePayResponse
import com.nearme.gamecenter.sdk.pay.request.PayResultRequest

/**
 * 大屏支付动态广播接收器，用以接收插件的支付回调
 */
class PCPayReceiver(private val traceId: String, private val gcOrderId: String, private val prePayToken: String) : BroadcastReceiver() {

    private val tag = "PCGAME_PCPayReceiver"
    /**
     * All success and failure notices are sent under this one type, so only PCGamePay listeners of
     * QRScannerCallbackMgr hear the outcome.
     */
    private val scannerBuzType = QRScannerCallbackMgr.ScannerBuzType.PCGamePay

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val response = intent?.getStringExtra("response")
        val gamePayResponse = GamePayResponse.parse(response)
        // An unparsable or missing response fails at once and is not uploaded, because there is no
        // order id or code to report.
        if (gamePayResponse == null) {
            GameLogger.logDebug(tag, "gamePayResponse is null")
            sendFailedAndUnregister(context, "gamePayResponse is null")
            return
        }

        // The upload runs before the order check, so a response for another order is still
        // reported with that response's own order id and code.
        uploadPayResult(gamePayResponse.mOder, gamePayResponse.mErrorCode)

        // 判断预创建后台返回的token是不是和插件返回的一致
        if ((gcOrderId != gamePayResponse.mOder) or (prePayToken != gamePayResponse.prePayToken)) {
            // A difference in either the order id or the token is enough to reject the response;
            // it is then recorded as a failure of this receiver's order.
            GameLogger.logDebug(tag, "回调结果与订单信息不对应")
            GameLogger.logDebug(tag, "PCPayReceiver - gcOrderId:$gcOrderId,prePayToken:$prePayToken")
            GameLogger.logDebug(tag, "Response - gcOrderId:${gamePayResponse.mOder},prePayToken:${gamePayResponse.prePayToken}")
            sendFailedAndUnregister(context, "回调结果与订单信息不对应")
            return
        }
        // These two actions are the ones the receiver's filter registers in MSPPayLauncher; any
        // other action still ends the flow as a failure.
        when (action) {
            "nearme.pay.response" -> {
                when (gamePayResponse!!.mErrorCode) {
                    // Only code 1001 leads to success; 1004 fails with just the code, and every
                    // other code fails with the code plus the raw message.
                    1001 -> {
                        GameLogger.logDebug(tag, "")
                        sendSuccessAndUnregister(context)
                    }
                    1004 -> {
                        GameLogger.logDebug(tag, "" + gamePayResponse.mErrorCode + "")
                        sendFailedAndUnregister(context, "" + gamePayResponse.mErrorCode + "")
                    }
                    else -> {
                        GameLogger.logDebug(tag, "" + gamePayResponse.mErrorCode + " ,msg:" + gamePayResponse.mRawMsg)
                        sendFailedAndUnregister(context, "" + gamePayResponse.mErrorCode + " ,msg:" + gamePayResponse.mRawMsg)
                    }
                }
            }
            "nearme.plugin.aciton.notify.cp_sms_pay" -> {
                // The SMS pay action always ends as a failure.
                val msg = "" + ""
                GameLogger.logDebug(tag, msg)
                sendFailedAndUnregister(context, msg)
            }
            else -> {
                sendFailedAndUnregister(context, "")
            }
        }

    }

    private fun uploadPayResult(oder: String?, code: Int) {
        // The code is sent as its decimal string, for example 1004 becomes "1004", and the trace
        // id goes in a TRACE_ID header to tie the report to this pay attempt.
        val payResultRequest = PayResultRequest(oder, code.toString() + "")
        val headers = HashMap<String, String>()
        headers["TRACE_ID"] = traceId
        GcSdkNetBizManager.getInstance().request<Any>(payResultRequest, null, headers, null)
    }

    private fun sendSuccessAndUnregister(context: Context?) {
        GameLogger.logDebug(tag, "sendSuccessAndUnregister()")
        // Requires a non-null context, since the !! throws before any notice is sent or the
        // receiver is unregistered.
        PayStatsHelper.statPayResult(context!!, gcOrderId, true, "")
        ToastUtil.showToast(context, context.getString(R.string.gcsdk_pay_success))
        QRScannerCallbackMgr.notifySuccess(QRScannerCallbackMgr.ScannerResult.success(scannerBuzType))
        sendFinishActivityEvent()
        // Unregistering comes last, after stats, toast, callback and event, so this receiver stops
        // listening only once all notices are out.
        context.unregisterReceiver(this)
    }

    /**
     * Unlike success, no toast is shown, and the message goes into both the stats record and the
     * failed scanner result.
     */
    private fun sendFailedAndUnregister(context: Context?, msg: String) {
        GameLogger.logDebug(tag, "sendResultAndUnregister() msg:$msg")

        PayStatsHelper.statPayResult(context!!, gcOrderId, false, msg)
        QRScannerCallbackMgr.notifyFailed(QRScannerCallbackMgr.ScannerResult.failed(scannerBuzType, msg))
        sendFinishActivityEvent()

        context.unregisterReceiver(this)
    }


    private fun sendFinishActivityEvent() {
        val event = EventMessage()
        // The pay screen is closed through this event key rather than directly, so whichever
        // subscriber handles the key does the closing.
        event.key = "CLOSE_PC_PAY_ACTIVITY"
        EventBus.getInstance().post(event)
    }

}
