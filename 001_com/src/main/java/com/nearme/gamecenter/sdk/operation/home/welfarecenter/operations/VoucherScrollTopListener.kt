/*
 * Hides the voucher dialog fragment's scroll line while the nested scroll view sits at its top,
 * and shows it once the content leaves the top.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkNestedOnScrollViewTopListener
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14SinglePopupDialogFragment

class VoucherScrollTopListener(private val fragment: OS14SinglePopupDialogFragment<*>) :
    GcsdkNestedOnScrollViewTopListener {

    override fun onViewScrollToTop() {
        fragment.setScrollLineVisible(false)
    }

    override fun onViewDoesNotScrollToTop() {
        fragment.setScrollLineVisible(true)
    }
}
