package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat

/**
 * Takes note of an order the cashier reported as paid, so the same order is not paid again.
 */
interface RepeatOrderChecker {
    fun saveCheckOrder(data: CheckOrderData)
}
