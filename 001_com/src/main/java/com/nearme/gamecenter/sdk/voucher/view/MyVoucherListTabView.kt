package com.nearme.gamecenter.sdk.voucher.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView

/**
 * One tab of 【我的优惠券】: shows the tab name with its count; the selected tab is bold.
 */
class MyVoucherListTabView(context: Context) : BaseTabView<String>(context) {

    // Built in the base constructor, before this class's fields are set: read it from mRootView.
    private val textView: TextView?
        get() = mRootView as? TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return TextView(context).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun onBindData(rootView: View, data: String?) {
        textView?.text = data
        super.onBindData(rootView, data)
    }

    override fun onSelected() {
        textView?.setTypeface(null, Typeface.BOLD)
    }

    override fun onUnselected() {
        textView?.setTypeface(null, Typeface.NORMAL)
    }
}
