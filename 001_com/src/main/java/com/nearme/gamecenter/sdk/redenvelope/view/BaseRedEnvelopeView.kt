package com.nearme.gamecenter.sdk.redenvelope.view

import android.content.Context
import android.util.AttributeSet
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView
import com.nearme.gamecenter.sdk.redenvelope.R
import com.nearme.gamecenter.sdk.voucher.view.BaseCustomView
import com.syterex.network.internal.NetWorkError

/**
 * Base of the red envelope views: the attach/detach steps of [BaseCustomView], a reload
 * ([requestData]) and the network error page with a retry that reloads.
 */
abstract class BaseRedEnvelopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr) {

    /** 重新请求数据 */
    open fun requestData() {
    }

    /**
     * Shows the network error in the loading view: the assistant entry uses result style 3 with
     * the error icon, other entries style 2; its retry calls [requestData].
     */
    fun handleError(error: NetWorkError?, loadingView: LoadingView, isFromAssist: Boolean) {
        val text = context.getString(R.string.gcsdk_network_error_server_exception)
        if (isFromAssist) {
            loadingView.showResult(text, LoadingView.RESULT_TYPE_CUSTOM, R.drawable.gcsdk_net_error)
        } else {
            loadingView.showResult(text, LoadingView.RESULT_TYPE_FAILED)
        }
        loadingView.setCheckMoreOnClickListener(context.getString(R.string.gcsdk_network_error_retry)) { requestData() }
    }
}
