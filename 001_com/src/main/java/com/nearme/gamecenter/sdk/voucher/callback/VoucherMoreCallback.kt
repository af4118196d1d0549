package com.nearme.gamecenter.sdk.voucher.callback

/**
 * Called when the "more games this voucher can be used in" entry of a voucher view is clicked.
 */
interface VoucherMoreCallback {
    fun onMoreClick()
}
