/*
 * Declares how shared-payment content is fetched for an order and face ticket number; the outcome
 * arrives asynchronously through a Callback as either PayShareInfo or ShareErrorReason.
 */
package com.nearme.gamecenter.sdk.pay.share.api

import com.nearme.gamecenter.sdk.pay.share.model.PayShareInfo
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam
import com.nearme.gamecenter.sdk.pay.share.model.ShareErrorReason

internal interface IPayShareContentApi {

    /**
     * 获取分享支付信息
     */
    fun getShareContent(
        shareModel: PayShareParam,
        faceTicketNo: String,
        callback: Callback,
    )

    interface Callback {
        fun onSuccess(payShareInfo: PayShareInfo)
        fun onFailure(errorReason: ShareErrorReason)
    }
}
