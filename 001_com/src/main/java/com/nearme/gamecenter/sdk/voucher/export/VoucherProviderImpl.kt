package com.nearme.gamecenter.sdk.voucher.export

import android.content.Context
import android.os.Bundle
import android.view.View
import com.nearme.gamecenter.sdk.voucher.view.MyVoucherListView

/**
 * Builds the voucher list view; isFromAssist travels in the extra bundle the view reads.
 */
class VoucherProviderImpl : IVoucher {

    override fun createVoucherView(isFromAssist: Boolean, context: Context): View {
        val extra = Bundle()
        extra.putBoolean("isFromAssist", isFromAssist)
        return MyVoucherListView(context, extra)
    }
}
