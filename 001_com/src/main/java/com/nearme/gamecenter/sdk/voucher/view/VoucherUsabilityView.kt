/*
 * The three hooks below read binding, so onCreateLayout must run before onBindView and onBindData.
 * onBindData then shows either the list or the empty result. Rows do not call back; they post an
 * event on the EventBus, so whoever listens for EVENT_TYPE_VOUCHER_USABILITY_ITEM_CLICK decides
 * what a tap does.
 */
package com.nearme.gamecenter.sdk.voucher.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView
import com.nearme.gamecenter.sdk.voucher.R
import com.nearme.gamecenter.sdk.voucher.VoucherUtil
import com.nearme.gamecenter.sdk.voucher.databinding.GcsdkVoucherUsabilityViewLayoutBinding
import com.oppo.game.sdk.domain.dto.voucher.VouInfo

/**
 * One page of 【我的优惠券】: the vouchers of one tab (type 0 to take effect, 1 used, 2 expired);
 * an empty list shows the empty result instead.
 */
@SuppressLint("ViewConstructor")
class VoucherUsabilityView(
    val isFromAssist: Boolean,
    val tabName: String,
    context: Context,
    val type: Int,
    val voucherList: List<VouInfo>,
    val appName: String?,
    val serverTime: Long
) : BaseCustomView(context) {

    /**
     * This is a lateinit property: reading it before onCreateLayout assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GcsdkVoucherUsabilityViewLayoutBinding

    override fun onCreateLayout() {
        GameLogger.logDebug("VoucherUsabilityView", "onCreateLayout()... tab = $tabName, size = ${voucherList.size}")
        // attachToRoot true adds the inflated layout straight into this view.
        binding = GcsdkVoucherUsabilityViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onBindView() {
        // isFromAssist comes unchanged from the constructor.
        binding.rootLayout.hideTopViewLine(isFromAssist)
        VoucherUtil.setViewHeader(binding.usabilityList, binding.header)
    }

    override fun onBindData() {
        // On an empty list no adapter is ever set, and the tab name is shown as the result text.
        if (voucherList.isEmpty()) {
            binding.usabilityList.visibility = GONE
            binding.emptyLoadingView.showResult(tabName, LoadingView.RESULT_TYPE_CUSTOM, R.drawable.gcsdk_voucher_list_default)
            return
        }
        // The loading view is hidden before the list takes its place.
        binding.emptyLoadingView.hideLoading()
        binding.usabilityList.layoutManager = LinearLayoutManager(context)
        // The adapter only reads the constructor's list, so the rows follow that list in order.
        binding.usabilityList.adapter = VoucherAdapter(voucherList)
    }

    /** 一行一张券：名称与面额（可币）; a tap asks the page for that voucher's detail */
    private class VoucherAdapter(private val list: List<VouInfo>) : RecyclerView.Adapter<VoucherHolder>() {
        /**
         * Each row is a bare TextView built in code with no layout, and the holder keeps that same
         * view as text.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VoucherHolder(TextView(parent.context))

        override fun onBindViewHolder(holder: VoucherHolder, position: Int) {
            val info = list[position]
            // For example, vouName "A" and amount 500 give "A " followed by formatKeBi(500).
            holder.text.text = "${info.vouName} ${VoucherUtil.formatKeBi(info.amount)}"
            // The listener is set again on every bind, so a recycled row posts the info of its
            // current position, not its old one.
            holder.text.setOnClickListener {
                EventBus.getInstance().post(EventMessage().apply {
                    type = "EVENT_TYPE_VOUCHER_USABILITY_ITEM_CLICK"
                    data = info
                })
            }
        }

        override fun getItemCount(): Int = list.size
    }

    private class VoucherHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
