package com.nearme.gamecenter.sdk.pay.helper

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Pay parameters taken from the game, and the steps each order has passed in the pay flow.
 */
object PayParamHelper {

    private const val TAG = "PayParamHelper"

    /** CP order → the pay steps it reached, in order. */
    private val steps = ConcurrentHashMap<String, MutableList<String>>()

    /** Records that the order reached [step]; an order without id is only logged. */
    fun mark(step: String, order: String?) {
        GameLogger.logDebug(TAG, "mark $step, order = $order")
        if (order.isNullOrEmpty()) return
        steps.getOrPut(order) { mutableListOf() }.add(step)
    }

    /** The steps recorded for [order], oldest first. */
    fun getSteps(order: String?): List<String> = steps[order ?: ""]?.toList() ?: emptyList()

    /** The package name sent with the order: the game's own package. */
    @JvmStatic
    fun buildPayParams(orderId: String?, payInfo: PayInfoInner?): String = ScreenUtil.getGamePkgName() ?: ""

    /** The package name sent with the first order of a renewal: the game's own package. */
    @JvmStatic
    fun buildRenewExtra(traceId: String?, payInfo: PayInfoInner?): String = ScreenUtil.getGamePkgName() ?: ""
}
