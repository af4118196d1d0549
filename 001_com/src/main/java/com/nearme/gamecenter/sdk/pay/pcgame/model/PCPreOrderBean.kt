package com.nearme.gamecenter.sdk.pay.pcgame.model

/**
 * A PC game's pre-order as the server created it: the answer's code and msg, the order id, the
 * token the cashier pays it with, and the CP's attach.
 */
data class PCPreOrderBean(
    val code: String?,
    val msg: String?,
    val orderId: String,
    val prePayToken: String,
    val attach: String?
)
