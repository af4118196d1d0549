package com.nearme.gamecenter.sdk.pay.h5

import android.content.Context
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay
import com.nearme.gamecenter.sdk.framework.msp.MspHelper
import o_com.heytap.vip.jsbridge.utils.JsApiCallback
import org.json.JSONObject
import java.util.UUID

/**
 * H5 联运支付: a page's order (its call arguments) becomes the pay request of the union pay
 * (ITalmeRelPay.getH5PayRequest) and is paid through MSP. The page gets the pay's answer through
 * a(...), or an error through b(...) when no request can be made or MSP cannot take the payment.
 */
object H5PayHelper {

    private const val TAG = "H5PayHelper"

    @JvmStatic
    fun pay(context: Context, token: String, arguments: JSONObject, callback: JsApiCallback) {
        val payRequest = try {
            ServiceLocator.getService(ITalmeRelPay::class.java)?.getH5PayRequest(context, arguments, token)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "getH5PayRequest error", e)
            null
        }
        if (payRequest.isNullOrEmpty()) {
            callback.b(error(-1, "pay request unavailable"))
            return
        }
        val started = MspHelper.payForPC(UUID.randomUUID().toString(), arguments.optString("orderId"), payRequest,
            object : ResultCallback<Boolean, String> {
                override fun onSuccess(result: Boolean?) {
                    callback.a(JSONObject().put("code", 0).put("result", result))
                }

                override fun onFailure(error: String?) {
                    callback.b(error(-1, error))
                }
            })
        if (!started) {
            callback.b(error(-2, "msp pay unavailable"))
        }
    }

    private fun error(code: Int, msg: String?): JSONObject = JSONObject().put("code", code).put("msg", msg ?: "")
}
