package com.nearme.gamecenter.sdk.voucher.export

import android.content.Context
import android.view.View

/**
 * Entry of the voucher module for the "my vouchers" page: builds the voucher list view.
 */
interface IVoucher {
    fun createVoucherView(isFromAssist: Boolean, context: Context): View
}
