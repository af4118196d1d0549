package com.nearme.gamecenter.sdk.pay.optimization

import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Last step for a payment the cashier reported as cancelled (1004) or failed (1010): logs the
 * outcome for the order and hands code and message on to the caller's notifier.
 */
object PayHighSuccessRateOptimizer {

    private const val TAG = "PayHighSuccessRateOptimizer"

    fun interface ResultNotifier {
        fun notify(code: Int?, msg: String?)
    }

    fun handlePayResult(traceId: String?, gcOrderId: String?, code: Int, msg: String?, paySuccess: Boolean,
                        notifier: ResultNotifier) {
        GameLogger.logDebug(TAG, "handlePayResult traceId = $traceId, order = $gcOrderId, code = $code, paySuccess = $paySuccess")
        notifier.notify(code, msg)
    }
}
