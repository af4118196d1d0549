/*
 * Builds the request that posts a PC-game pre-order payment to the PC pay URL. The constructor
 * fills one SdkPreOrderRequest from the pay id, account, game info, ad id, ticket number and
 * client IP, plus the device model and the region currency. It then logs that body in serialized
 * form. The three overrides give BodyRequest the URL, this body and PCOrderResultDto as the result
 * type.
 */
package com.nearme.gamecenter.sdk.pay.pcgame.request

import android.os.Build
import com.alibaba.fastjson.JSON
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil
import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.pay.component.helper.RegionCurrencyHelper
import com.oppo.game.sdk.domain.dto.PCOrderResultDto
import com.oppo.game.sdk.domain.dto.request.PreOrderDto
import com.oppo.game.sdk.domain.dto.request.SdkPreOrderRequest

class CreatePcPayOrderRequest(
    payId: String,
    gameInfoBean: GameInfoBean,
    accountBean: PCGameAccountBean,
    adId: String,
    ticketNo: String,
    ip: String,
) : BodyRequest() {
    private val tag = "PCGAME_PostCreatePCPayOrderRequest"

    /**
     * Built once in init and returned as the same instance by getRequestBody.
     */
    private val requestBody = SdkPreOrderRequest()

    init {
        requestBody.payId = payId
        // The account id fills both accountIdCheck and gameAccount.
        requestBody.accountIdCheck = accountBean.accountId
        requestBody.gameAccount = accountBean.accountId
        requestBody.token = accountBean.token
        try {
            // Age is sent AES-encrypted as text; if encryption throws, the error is logged, age
            // stays unset and construction goes on.
            requestBody.age = ConvertUtil.aesEncrypt(accountBean.age.toString())
        } catch (e: Throwable) {
            ExceptionLogger.log(e)
        }

        requestBody.payType = 0
        requestBody.ticketNo = ticketNo
        requestBody.adId = adId
        requestBody.model = Build.MODEL
        requestBody.payType = 0

        // The currency code is the second value of the pair returned for the device's current
        // region.
        requestBody.currencyCode = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent()).second
        requestBody.chargePluginType = 1

        requestBody.pkgName = gameInfoBean.pkgName
        requestBody.appKey = gameInfoBean.appKey
        requestBody.appVersion = gameInfoBean.gameVersion
        requestBody.sdkVersion = gameInfoBean.sdkVersion

        requestBody.ip = ip

        // Round-trip the body through fastjson into a PreOrderDto and log the serialized form
        try {
            val json = JSON.toJSONString(requestBody)
            var jsonObject = JSON.parse(json)
            var obj = JSON.toJavaObject(jsonObject as com.alibaba.fastjson.JSON, PreOrderDto::class.java)
            val token = requestBody.token
            // Every occurrence of the token is replaced with *** before logging; a null or empty
            // token leaves the JSON unchanged.
            GameLogger.d(tag, if (token.isNullOrEmpty()) json else json.replace(token, "***"))
        } catch (e: Throwable) {
            // Any serialization or logging failure is only logged, so the request object is still
            // usable.
            GameLogger.e(tag, e.message)
        }
    }

    override fun getUrl(): String {
        return ApiUrls.URL_POST_PC_PAY
    }

    override fun getRequestBody(): Any? {
        return requestBody
    }

    override fun getResultDtoClass(): Class<*> {
        return PCOrderResultDto::class.java
    }
}
