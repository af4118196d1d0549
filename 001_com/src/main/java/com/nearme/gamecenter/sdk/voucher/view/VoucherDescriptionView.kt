/*
 * Voucher description panel built on the attach hooks of BaseCustomView. On attach it inflates its
 * layout into itself, hides the top line of the rebound layout according to isFromAssist, and
 * passes the scroll view and header view to VoucherUtil.setViewHeader.
 */
package com.nearme.gamecenter.sdk.voucher.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.voucher.VoucherUtil
import com.nearme.gamecenter.sdk.voucher.databinding.GcsdkVoucherDescriptionViewLayoutBinding

class VoucherDescriptionView @JvmOverloads constructor(
    val isFromAssist: Boolean,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onCreateLayout, so onBindView depends on the base class calling
     * onCreateLayout first.
     */
    private lateinit var binding: GcsdkVoucherDescriptionViewLayoutBinding
    private val tag: String = VoucherDescriptionView::class.java.simpleName


    override fun onCreateLayout() {
        GameLogger.debug(tag, "onCreateLayout()... ${tag}")
        binding =
            GcsdkVoucherDescriptionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onBindView() {
        GameLogger.debug(tag, "onBindView()... ${tag}")
        hideTopLine()
        VoucherUtil.setViewHeader(
            binding.scrollView,
            binding.headerView,
        )
    }

    private fun hideTopLine() {
        binding.reboundLayout.hideTopViewLine(isFromAssist)
    }

}
