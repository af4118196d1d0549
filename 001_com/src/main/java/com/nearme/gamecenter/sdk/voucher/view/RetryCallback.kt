/*
 * Retry hook for network error handling that reruns its view's voucher request.
 */
package com.nearme.gamecenter.sdk.voucher.view

import com.nearme.gamecenter.sdk.framework.network.error.ErrorHandlerCallback

class RetryCallback(private val view: MyVoucherListView) :  ErrorHandlerCallback{

    override fun onRetry() {
        view.requestVoucherListData()
    }
}
