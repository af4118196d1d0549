package com.nearme.gamecenter.sdk.framework.staticstics.network

import android.content.Context
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner

/**
 * Payment statistics: the token request that precedes a payment (40005), the PC-game order and
 * its result, and the PC payment dialog shown.
 */
object PayStatsHelper : BaseReporter() {

    override fun getEventCategory(): String = "100157"

    /** The game asked for token and ssoid to pay with. */
    fun report(context: Context?) {
        report(context, "5701")
    }

    /** A PC-game order was placed. */
    fun reportPcGameOrder(context: Context?, payInfo: PayInfoInner?, orderId: String?) {
        val map = HashMap<String, String>()
        map["orderId"] = orderId ?: ""
        map["cpOrderId"] = payInfo?.order ?: ""
        map["amount"] = (payInfo?.amount ?: 0).toString()
        report(context, "5702", map)
    }

    /** The result of a PC-game payment. */
    @JvmStatic
    fun statPayResult(context: Context, gcOrderId: String?, success: Boolean, msg: String?) {
        report(context, "5703", if (success) "0" else "1", mapOf("orderId" to (gcOrderId ?: "")), msg)
    }

    /** The PC payment dialog was shown. */
    @JvmStatic
    fun statDialogExposure(context: Context?) {
        report(context, "5704")
    }

    /** The order id of the PC-game payment in progress, kept for the result that comes later. */
    object CloudConfigHolder {
        var orderId: String? = null

        @JvmStatic
        fun setOrderId(context: Context?, orderId: String?) {
            this.orderId = orderId
        }
    }
}
