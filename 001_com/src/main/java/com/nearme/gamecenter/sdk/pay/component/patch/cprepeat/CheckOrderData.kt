package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat

/**
 * One pay attempt as the repeat-order check sees it: the CP order, the pay trace, the product, the
 * account ("altid#uid"), the role and when it happened (ms).
 */
data class CheckOrderData(
    val cpOrder: String?,
    val traceId: String?,
    val productName: String?,
    val account: String?,
    val roleId: String?,
    val time: Long
)
