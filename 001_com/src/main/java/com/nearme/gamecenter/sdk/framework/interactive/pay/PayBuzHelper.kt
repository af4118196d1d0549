package com.nearme.gamecenter.sdk.framework.interactive.pay

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Helpers of the payment flow: one log line per step, tagged with the payment's trace id, the
 * trace id made for a payment, and the kind of payment a request asks for.
 */
object PayBuzHelper {

    private const val PAY_TRACE_TAG = "PayTrace"

    fun printPayTraceLog(traceId: String?, tag: String?, msg: String?) {
        GameLogger.logInfo(PAY_TRACE_TAG, "[$traceId][$tag] $msg")
    }

    fun printPayTraceErrorLog(traceId: String?, tag: String?, msg: String?) {
        GameLogger.logError(PAY_TRACE_TAG, "[$traceId][$tag] $msg")
    }

    /** The trace id of a payment: the flow's prefix joined to the customer id. */
    fun convertPayTraceId(prefix: String?, id: String?): String {
        return if (prefix.isNullOrEmpty()) id.orEmpty() else "${prefix}_${id.orEmpty()}"
    }

    /**
     * The kind of payment: 0 for a plain charge (request 7007), else the type the game put in the
     * pay info (0 when it sent none).
     */
    fun confirmPayType(requestCode: Int, payInfo: PayInfoInner?): Int {
        if (requestCode == REQUEST_CHARGE) return 0
        return payInfo?.type ?: 0
    }

    private const val REQUEST_CHARGE = 7007
}
