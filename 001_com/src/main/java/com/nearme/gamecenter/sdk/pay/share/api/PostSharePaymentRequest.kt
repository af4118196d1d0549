/*
 * Builds the POST body for the shared-payment request. The init block copies the order, account,
 * token, age, game and device details from PayShareParam into a single SdkPreOrderRequest. The
 * face ticket number and fixed payment settings are added to the same body. The BodyRequest
 * overrides expose that body, the URL_INTIMATE_PAY endpoint, and IntimatePayUrlDto as the type the
 * reply is parsed into. After the body is filled, a copy with the token masked is logged.
 */
package com.nearme.gamecenter.sdk.pay.share.api

import android.os.Build
import com.alibaba.fastjson.JSON
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil
import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam
import com.oppo.game.sdk.domain.dto.IntimatePayUrlDto
import com.oppo.game.sdk.domain.dto.request.SdkPreOrderRequest

internal class PostSharePaymentRequest(
    shareModel: PayShareParam,
    faceTicketNo: String,
) : BodyRequest() {
    private val TAG = "PayShare_PostSharePaymentRequest"

    /**
     * This is declared before the init block, so it already exists when init fills it. The same
     * instance is later returned by getRequestBody.
     */
    private val requestBody = SdkPreOrderRequest()

    override fun getUrl(): String {
        return ApiUrls.URL_INTIMATE_PAY
    }

    override fun getRequestBody(): Any {
        return requestBody
    }

    override fun getResultDtoClass(): Class<*> {
        return IntimatePayUrlDto::class.java
    }


    init {
        val payId: String = shareModel.payId
        //订单号
        requestBody.payId = payId
        //游戏账号id  AccountId
        requestBody.accountIdCheck = shareModel.userInfo.accountId
        // The account id fills both accountIdCheck and gameAccount.
        requestBody.gameAccount = shareModel.userInfo.accountId

        //登录令牌 token
        requestBody.token = shareModel.userInfo.token

        //用户年龄
        kotlin.runCatching {
            // Age is sent as an encrypted string. If encryption throws, the exception is logged
            // and age is not assigned, but the rest of the body is still built.
            requestBody.age = ConvertUtil.aesEncrypt(shareModel.userInfo.age.toString())
        }.onFailure {
            ExceptionLogger.logException(it)
        }

        //ticketNo
        requestBody.ticketNo = faceTicketNo

        //广告id 暂不用
        requestBody.adId = ""
        //设备型号 model
        requestBody.model = Build.MODEL
        //支付类型
        requestBody.payType = 6

        //币种
        requestBody.currencyCode = "CNY"

        // 支付插件类型
        requestBody.chargePluginType = 1

        //应用包名
        requestBody.pkgName = shareModel.gameInfo.pkgName

        //appkey
        requestBody.appKey = shareModel.gameInfo.appKey

        //appversion
        requestBody.appVersion = shareModel.gameInfo.gameVersion

        //sdkversion
        requestBody.sdkVersion = shareModel.gameInfo.sdkVersion

        //ip地址
        requestBody.ip = shareModel.ip
        // The body is round-tripped through JSON into a separate SdkPreOrderRequest. This lets the
        // token be masked for logging without changing the body that is actually sent. A
        // serialization failure is only logged and does not stop construction.
        runCatching {
            val requestJsonStr = JSON.toJSONString(requestBody)
            val json = JSON.parse(requestJsonStr) as JSON
            val logRequest = JSON.toJavaObject(json, SdkPreOrderRequest::class.java)
            // 日志中不输出登录令牌
            logRequest.token = "***"
            GameLogger.logDebug(TAG, JSON.toJSONString(logRequest))
        }.onFailure { error ->
            GameLogger.logError(TAG, error.message)
        }
    }
}
