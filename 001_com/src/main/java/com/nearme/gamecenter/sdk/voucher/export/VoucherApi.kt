package com.nearme.gamecenter.sdk.voucher.export

import android.content.Context
import android.view.View
import com.nearme.gamecenter.sdk.voucher.callback.VoucherCommonCallback
import com.nearme.gamecenter.sdk.voucher.callback.VoucherMoreCallback

/**
 * Entry of the voucher module for the voucher detail page: builds the view of one voucher.
 */
interface VoucherApi {
    fun createView(
        isFromAssist: Boolean, deviceUseJumpUrl: String?, deviceUseDescription: String?, id: String?,
        configId: String?, vouDiscount: Float, name: String?, time: String?, type: Int, balance: Int,
        maxCounteract: Int, minConsume: Int, sourceTag: Int, context: Context,
        moreCallback: VoucherMoreCallback?, commonCallback: VoucherCommonCallback?
    ): View
}
