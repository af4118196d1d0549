/*
 * Creates a FrameLayout that fills its parent and uses it as the root, with the
 * gcsdk_wel_detail_my_coupon string as title. onBindView adds a new VoucherDescriptionView into
 * that root, and the remaining hooks do nothing.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.voucher.view.VoucherDescriptionView

/**
 * Page of the voucher description, opened from the voucher list: hosts [VoucherDescriptionView].
 */
class VoucherDescriptionFragment : AbstractDialogFragment() {

    /**
     * Set in onCreateLayout and read in onBindView, which relies on it already existing.
     */
    private lateinit var contentLayout: FrameLayout

    override fun onLoadData(bundle: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_wel_detail_my_coupon)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentLayout = FrameLayout(context)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, for both width and height.
        contentLayout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return contentLayout
    }

    override fun onBindView(view: View) {
        contentLayout.addView(VoucherDescriptionView(false, context))
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
