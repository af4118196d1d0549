/*
 * Single-method callback interface that passes an integer type code to the implementer.
 */
package com.nearme.gamecenter.sdk.voucher.callback

/**
 * 优惠券通用回调
 *
 */
interface VoucherCommonCallback {
    fun onVoucherCommonCallback(type: Int)
}
