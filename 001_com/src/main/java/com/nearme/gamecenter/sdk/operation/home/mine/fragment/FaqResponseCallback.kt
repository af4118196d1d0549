/*
 * Adapts a network DTO listener to an IDataCallback. A parsed FaqResp goes to onSuccess; an
 * ignored response sends its message to onFailed and also shows it as a toast. A null callback is
 * allowed and simply skips forwarding.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.framework.network.NetworkDtoListener
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oppo.game.sdk.domain.dto.faq.FaqResp

class FaqResponseCallback(private val mCallback: IDataCallback<FaqResp?, String?>?) : NetworkDtoListener<FaqResp> {

    override fun onDtoResponse(t: FaqResp?) {
        notifyFaqSuccess(t)
    }

    private fun notifyFaqSuccess(faqResp: FaqResp?) {
        if (mCallback != null) {
            mCallback.onSuccess(faqResp)
        }
    }

    override fun onDtoIgnore(code: String?, msg: String?) {
        //吐司错误提示
        if (mCallback != null) {
            mCallback.onFailed(msg)
        }
        // The toast is shown even when no callback was supplied.
        ToastUtil.showToast(SdkUtil.getApplicationContext(), msg)
    }

}
