/*
 * Union payment capabilities: building common and H5 payment request strings, reporting payment
 * and MSP app version codes, checking renewal support, and running local payments. Only
 * getCommonPayRequest has a default body, so implementers must supply all other members.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pay

import android.content.Context
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.oppo.game.sdk.domain.dto.OrderResultDto
import org.json.JSONException
import org.json.JSONObject

/**
 * 联运支付能力
 */
interface ITalmeRelPay {

    /**
     * 获得通用支付请求参数
     */
    fun getCommonPayRequest(context: Context, payReqType: Int, payInfo: PayInfoInner, dto: OrderResultDto): String {
        // The default body lets implementers that do not build common requests skip overriding
        // this method.
        return ""
    }

    /**
     * 获得h5支付请求参数
     */
    @Throws(JSONException::class)
    fun getH5PayRequest(context: Context, json: JSONObject, token: String): String

    /**
     * 获得支付模块版本号
     */
    fun getPayApkVersionCode(context: Context?): String

    /**
     * 获得MSP应用版本号
     */
    fun getMspAppVersionCode(context: Context?): String

    /**
     * 是否支持连续包月
     */
    fun isSupportARenew(context: Context?): Boolean

    /**
     * 是否支持微信连续包月
     */
    fun isSupportWechatRenew(context: Context?): Boolean

    fun doLocalPay(localRunnable: Runnable?)

    fun doLocalSkdPay(context: Context?, isPreOrder: Boolean, requestStr: String?)
}
