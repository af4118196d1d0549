/*
 * Builds the fields and JSON strings for payment requests. It picks a numeric pay strategy from
 * the request type, the SDK jar version, the region, the login state and the voucher count. It
 * fills the channel, landscape flag, country and currency on a GamePayRequest, and serializes
 * renewal and pre-order requests to JSON. It reads all of its inputs from ScreenUtil, DeviceUtil,
 * LoginChecker and the PreloadInterface service found through ServiceLocator. getPreOrderParam
 * repeats the channel and landscape logic on a PreOrderPayRequest, then reports the JSON as a key
 * event before returning it.
 */
package com.nearme.gamecenter.sdk.pay.helper

import android.content.Context
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.check.LoginChecker
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.pay.bean.GamePayRequest
import com.nearme.gamecenter.sdk.pay.bean.PayFieldSetter
import com.nearme.gamecenter.sdk.pay.bean.PreOrderPayRequest
import com.nearme.gamecenter.sdk.pay.component.bean.PayExtraInfo
import com.nearme.gamecenter.sdk.pay.component.bean.TradeTraceContext
import com.nearme.gamecenter.sdk.pay.component.bean.TradeTraceSource
import com.nearme.gamecenter.sdk.pay.component.helper.RegionCurrencyHelper
import com.oppo.game.sdk.domain.dto.OrderResultDto
import java.util.HashMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

object PayHelper {

    private const val TAG = "PayHelper"

    var traceId = ""
    var mspAppVersion = ""
    var paySdkVersion = ""


    /**
     * Strategy 0 short-circuits first. Otherwise jar version 205 or lower takes the old path and
     * 206 or higher the new one. For example, version 205 with no login needed and zero vouchers
     * returns 2.
     */
    fun getPayStrategy(payInfo: PayInfoInner, payReqType: Int, mPayType: Int): Int {
        // request type 7007 always uses strategy 0
        if (7007 == payReqType) return 0
        return if (206 > ScreenUtil.getSdkJarVersion()) {
            payStrategyForOldVersion()
        } else {
            payStrategyForNewVersion(mPayType, payInfo)
        }
    }

    private fun payStrategyForOldVersion(): Int {
        return if (canNotUseVoucher()) 2 else 1
    }

    /**
     * getPayStrategy passes its mPayType into this payReqType parameter. Any one of these holds
     * gives 2: overseas device, payInfo.type 2, pay type 2, or canNotUseVoucher. For example, a
     * domestic device with type 1, pay type 1 and three vouchers gives 1.
     */
    private fun payStrategyForNewVersion(payReqType: Int, payInfo: PayInfoInner): Int {
        val canUseVoucher = DeviceUtil.isOversea() || 2 == payInfo.type || 2 == payReqType || canNotUseVoucher()
        return if (canUseVoucher) {
            2
        } else {
            1
        }
    }

    /**
     * True only when no login is needed and the voucher count is exactly zero. While login is
     * still needed this is false, so the other conditions decide the strategy.
     */
    private fun canNotUseVoucher(): Boolean {
        return !LoginChecker.needLogin() && ScreenUtil.getVoucherCount() == 0
    }

    /**
     * Keeps an explicit plugin type of 1 or 2, otherwise falls back to [getPayStrategy].
     */
    fun getType(chargePluginType: Int, payInfo: PayInfoInner, payReqType: Int, mPayType: Int): Int {
        // An explicit 1 or 2 is returned unchanged, even for request type 7007. For example, 0 is
        // replaced by the computed strategy, while 2 stays 2.
        var type = chargePluginType
        when (type) {
            1, 2 -> {
            }
            else -> {
                type = getPayStrategy(payInfo, payReqType, mPayType)
            }
        }
        return type
    }


    fun setPayChannel(payInfo: PayInfoInner, payRequest: GamePayRequest) {
        // The channel is written only from jar version 207 and only for types 3 to 5. Otherwise
        // mAutoOrderChannel keeps whatever value the request already had, and the log line still
        // runs.
        if (ScreenUtil.getSdkJarVersion() >= 207) {
            when (payInfo.type) {
                3 -> payRequest.mAutoOrderChannel = "wxpay"
                4 -> payRequest.mAutoOrderChannel = "nowpay"
                5 -> payRequest.mAutoOrderChannel = "alipay"
            }
        }
        GameLogger.logDebug(TAG, "\u8ba2\u5355\u652f\u4ed8\u65b9\u5f0f\uff1a" + payRequest.mAutoOrderChannel)
    }

    fun createRenewalExtraJson(renewProductCode: String, thirdPartId: String?, signPartnerOrder: String, mustParamsForGame: PayFieldSetter): String {
        // fastjson omits null-valued map entries by default, so a null thirdPartId leaves that key
        // out of the output.
        val json = JSONObject()
        json["renewProductCode"] = renewProductCode
        json["thirdPartId"] = thirdPartId
        json["signPartnerOrder"] = signPartnerOrder
        json["autoRenewReturnUrl"] = ""
        json["autoRenewReturnPkgName"] = mustParamsForGame.key

        GameLogger.logDebug(TAG, "::createRenewalExtraJson:" + json.toJSONString())
        return json.toJSONString()
    }

    fun setSwitchPayParams(payInfo: PayInfoInner, payRequest: GamePayRequest) {
        // If the service or its switch data is missing, horizontalPaySwitch stays false and the
        // request is marked "N".
        val preTask = ServiceLocator.getService(PreloadInterface::class.java)

        var horizontalPaySwitch = false
        if (preTask != null) {
            val sdkSwitchDto = preTask.sdkSwitchDto
            if (sdkSwitchDto != null && sdkSwitchDto.horizontalPaySwitch != null) {
                horizontalPaySwitch = sdkSwitchDto.horizontalPaySwitch.allowAccess
            }
        }
        // "Y" requires both landscape orientation and the server switch allowing access.
        payRequest.acrossScreen = if (!ScreenUtil.isPortrait() && horizontalPaySwitch) "Y" else "N"

        // first is the country code and second is the currency code for the current region.
        val codePair = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent())

        if (ScreenUtil.getSdkJarVersion() >= 213) {
            payRequest.mCountryCode = codePair.first
            // USD overrides the region currency only from jar version 217, compared
            // case-insensitively. For example, version 215 with currency "usd" still gets
            // codePair.second.
            payRequest.mCurrencyCode = if ("USD".equals(payInfo.currency, true) && ScreenUtil.getSdkJarVersion() >= 217) "USD" else codePair.second
        } else {
            payRequest.mCountryCode = codePair.first
            payRequest.mCurrencyCode = codePair.second
        }
        GameLogger.logDebug(TAG, *arrayOf<Any>("mCountryCode = " + payRequest.mCountryCode + ",mCurrencyCode = " + payRequest.mCurrencyCode))
    }

    fun getPreOrderParam(context: Context, token: String, payReqType: Int, payInfo: PayInfoInner, dto: OrderResultDto,
                         isPreOrder: Boolean, traceId: String, mustParamsForGame: PayFieldSetter): String {
        GameLogger.logDebug(TAG, "创建订单预支付参数 createPreOrderParam")
        val preOrderPayRequest = PreOrderPayRequest()
        preOrderPayRequest.prePayToken = dto.prePayToken

        preOrderPayRequest.mCountryCode = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent()).first
        preOrderPayRequest.mToken = token
        preOrderPayRequest.mCurrencyName = "可币"
        preOrderPayRequest.mPackageName = mustParamsForGame.key
        preOrderPayRequest.mAppVersion = SdkUtil.getSdkVersion(context).toString()
        preOrderPayRequest.mAttach = payInfo.attach
        try {
            // If building the trace info throws, expandInfo is left unset and the request is still
            // built and returned.
            preOrderPayRequest.expandInfo = JSON.toJSONString(PayExtraInfo(TradeTraceContext(traceId, TradeTraceSource(dto.channel, mustParamsForGame.key))))
        } catch (th: Throwable) {
            GameLogger.logError(TAG, "create PayExtraInfo error," + th.message)
        }
        // Unlike setPayChannel, request type 7007 never gets an auto-order channel here.
        if (7007 != payReqType && ScreenUtil.getSdkJarVersion() >= 207) {
            when (payInfo.type) {
                3 -> preOrderPayRequest.mAutoOrderChannel = "wxpay"
                4 -> preOrderPayRequest.mAutoOrderChannel = "nowpay"
                5 -> preOrderPayRequest.mAutoOrderChannel = "alipay"
            }
        }
        GameLogger.logDebug(TAG, "订单预支付方式：" + preOrderPayRequest.mAutoOrderChannel + " , SDK_JAR_VERSION = " + ScreenUtil.getSdkJarVersion())

        // Same landscape-switch rule as setSwitchPayParams, applied to the pre-order request.
        val preTask = ServiceLocator.getService(PreloadInterface::class.java)

        var horizontalPaySwitch: Boolean = false

        if (preTask != null) {
            val sdkSwitchDto = preTask.sdkSwitchDto
            if (sdkSwitchDto != null && sdkSwitchDto.horizontalPaySwitch != null) {
                horizontalPaySwitch = sdkSwitchDto.horizontalPaySwitch.allowAccess
            }
        }

        preOrderPayRequest.acrossScreen = if (!ScreenUtil.isPortrait() && horizontalPaySwitch) "Y" else "N"

        // This one string is both reported to statistics and returned, so both see identical
        // content.
        val resultMsg = JSON.toJSONString(preOrderPayRequest)

        // Statistics failures are caught and logged so they cannot prevent the JSON from being
        // returned.
        try {
            val map = HashMap<String, String>()
            map["pay_pre_order"] = isPreOrder.toString()
            map["payRequest"] = resultMsg
            StatKeyEventUtil.onKeyEvent(context, "10007", "2050000", map)
        } catch (e: Exception) {
            GameLogger.logError(TAG, e)
        }
        return resultMsg

    }

}
