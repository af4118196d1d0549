/*
 * Fetches shared-payment content over the network. It builds a PostSharePaymentRequest from the
 * share parameters and face ticket number, then sends it through the SDK network manager. The
 * IntimatePayUrlDto reply is mapped onto the caller's Callback. A reply with code "200" becomes a
 * PayShareInfo whose expiry is converted to milliseconds. A null reply, any other code, or a
 * transport error becomes a ShareErrorReason.
 */
package com.nearme.gamecenter.sdk.pay.share.api

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.pay.share.model.PayShareInfo
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam
import com.nearme.gamecenter.sdk.pay.share.model.ShareErrorReason
import com.oppo.game.sdk.domain.dto.IntimatePayUrlDto
import com.syterex.network.internal.NetWorkError

internal class NetworkPayShareContentApi : IPayShareContentApi {

    private val TAG = "PayShare_NetworkPayShareContentApi"

    override fun getShareContent(
        shareModel: PayShareParam,
        faceTicketNo: String,
        callback: IPayShareContentApi.Callback,
    ) {
        GameLogger.logDebug(TAG, "getShareContent()")
        GcSdkNetBizManager.getInstance().sendBodyRequest(
            PostSharePaymentRequest(shareModel, faceTicketNo),
            object : NetCallback<IntimatePayUrlDto> {
                override fun onResponse(r: IntimatePayUrlDto?) {
                    GameLogger.logDebug(TAG, "getShareContent - onResponse()")
                    // A missing body is reported as a failure with empty code and message, so the
                    // caller still gets a failure callback.
                    if (r == null) {
                        callback.onFailure(ShareErrorReason("", ""))
                        return
                    }

                    // Only code "200" is treated as success; "110001" and every other code pass
                    // the server's code and message through to onFailure.
                    when (r.code) {
                        "200" -> callback.onSuccess(convertPayShareInfo(r))
                        "110001" -> {
                            // 这里操作, 与下面的 else 分支有重复
                            callback.onFailure(ShareErrorReason("110001", r.msg))
                        }
                        else -> {
                            callback.onFailure(ShareErrorReason(r.code, r.msg))
                        }
                    }
                }

                override fun onErrorResponse(e: NetWorkError?) {
                    GameLogger.logDebug(TAG, "getShareContent - onErrorResponse()")
                    // Transport errors have no server code, so the code is empty; the message
                    // falls back to an empty string when the error or its message is null.
                    callback.onFailure(ShareErrorReason("", e?.message ?: ""))
                }
            })
    }

    /**
     * The server's expireTime is in seconds and is scaled by 1000, so 1800 becomes 1800000 ms.
     */
    private fun convertPayShareInfo(r: IntimatePayUrlDto): PayShareInfo {
        return PayShareInfo(
            url = r.url, expireTime = r.expireTime * 1000, //秒 转 毫秒
            price = r.price, productName = r.productName)
    }
}
