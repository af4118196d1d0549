/*
 * Handles the result of a FAQ query made for real-name verification on behalf of
 * PersonalFieldFragment. On success it stores the response on the fragment. It opens realNameUrl
 * only when the SDK version is at least 305000 and the URL is non-empty. On failure it shows the
 * error message as a toast.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oppo.game.sdk.domain.dto.faq.FaqResp

class RealNameQueryCallback(private val mFragment: PersonalFieldFragment) : IDataCallback<FaqResp?, String?> {

    override fun onSuccess(data: FaqResp?) {
        handleFaqResult(data)
    }

    override fun onFailed(e: String?) {
        showErrorToast(e)
    }

    private fun handleFaqResult(faqResp: FaqResp?) {
        // The response is saved before the version check, so the fragment keeps it even when no
        // jump follows.
        mFragment.mFaqResp = faqResp
        // For example, a version of 304999, or a missing application context, returns here without
        // jumping.
        if (SdkUtil.getApplicationContext() == null || SdkUtil.getSdkVersion(SdkUtil.getApplicationContext()) < 305000)
            return
        if (!TextUtils.isEmpty(faqResp?.realNameUrl)) {
            mFragment.jump(faqResp?.realNameUrl,true)
        }
    }

    private fun showErrorToast(e: String?) {
        ToastUtil.showToast(SdkUtil.getApplicationContext(), e)
    }

}
