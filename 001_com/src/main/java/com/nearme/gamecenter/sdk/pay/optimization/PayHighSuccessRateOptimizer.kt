package com.nearme.gamecenter.sdk.pay.optimization

import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Last step for a payment the cashier reported as cancelled (1004) or failed (1010): records the
 * outcome for the order and hands code and message on to the caller's notifier.
 */
object PayHighSuccessRateOptimizer {

    private const val TAG = "PayHighSuccessRateOptimizer"

    fun interface ResultNotifier {
        fun notify(code: Int?, msg: String?)
    }

    /** gc order → the last code delivered for it. */
    private val lastCodes = HashMap<String, Int>()

    fun handlePayResult(traceId: String?, gcOrderId: String?, code: Int, msg: String?, paySuccess: Boolean,
                        notifier: ResultNotifier) {
        GameLogger.logDebug(TAG, "handlePayResult traceId = $traceId, order = $gcOrderId, code = $code, paySuccess = $paySuccess")
        if (gcOrderId != null) {
            synchronized(lastCodes) { lastCodes[gcOrderId] = code }
        }
        notifier.notify(code, msg)
    }

    /** The last code delivered for [gcOrderId], or null if none. */
    fun getLastCode(gcOrderId: String?): Int? = synchronized(lastCodes) { lastCodes[gcOrderId] }
}
