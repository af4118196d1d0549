/*
 * Each call inflates a new detail layout and fills it only from the arguments. The two click
 * handlers are its only links back to the caller, through the nullable callbacks.
 */
package com.nearme.gamecenter.sdk.voucher.export

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.nearme.gamecenter.sdk.voucher.VoucherUtil
import com.nearme.gamecenter.sdk.voucher.callback.VoucherCommonCallback
import com.nearme.gamecenter.sdk.voucher.callback.VoucherMoreCallback
import com.nearme.gamecenter.sdk.voucher.databinding.GcsdkVoucherDetailViewLayoutBinding

/**
 * Builds the detail view of one voucher from gcsdk_voucher_detail_view_layout. The "more games"
 * row calls moreCallback.onMoreClick(); the "use" entry calls commonCallback with type 0.
 * A voucher with a discount above 0 shows the discount (e.g. "8.5"), otherwise its balance in
 * kebi; amounts are in cents.
 */
class VoucherImpl : VoucherApi {

    override fun createView(
        isFromAssist: Boolean, deviceUseJumpUrl: String?, deviceUseDescription: String?, id: String?,
        configId: String?, vouDiscount: Float, name: String?, time: String?, type: Int, balance: Int,
        maxCounteract: Int, minConsume: Int, sourceTag: Int, context: Context,
        moreCallback: VoucherMoreCallback?, commonCallback: VoucherCommonCallback?
    ): View {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add the
        // returned root to its own container.
        val binding = GcsdkVoucherDetailViewLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        binding.voucherTypeName.text = name ?: ""
        binding.termOfValidity.text = time ?: ""
        // A discount of exactly 0f, or a negative one, falls through to the balance. For example,
        // vouDiscount 0f with balance 500 shows formatKeBi(500).
        binding.voucherDenominationType.text = if (vouDiscount > 0f) {
            VoucherUtil.convertVouDiscountString(vouDiscount)
        } else {
            VoucherUtil.formatKeBi(balance)
        }
        binding.voucherUseThreshold.text = VoucherUtil.formatKeBi(minConsume)
        binding.conditionsOfUseContent.text = deviceUseDescription ?: ""
        // A null or empty description hides the whole conditions block, even though the content
        // text above is still set to an empty string.
        binding.voucherConditionsOfUse.visibility =
            if (deviceUseDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        // With a null moreCallback the row still takes clicks but does nothing.
        binding.moreOtherUseGameRecommendContainer.setOnClickListener { moreCallback?.onMoreClick() }
        // The URL only decides visibility; the click passes just 0 to the callback, never the URL.
        binding.watch.visibility = if (deviceUseJumpUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.watch.setOnClickListener { commonCallback?.onVoucherCommonCallback(0) }
        VoucherUtil.setViewHeader(binding.voucherScopeScroller, binding.viewHeader)
        return binding.root
    }
}
