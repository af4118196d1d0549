package com.nearme.gamecenter.sdk.redenvelope

import android.content.res.Configuration
import com.nearme.gamecenter.sdk.framework.network.ApiUrls

/**
 * 红包相关的公共方法
 */
object RedEnvelopeHelper {

    /** 支付宝隐私协议地址 */
    val ALIPAY_PRIVACY_URL = ApiUrls.HOST + "/alipay-privacy"

    /** 横屏时绑定支付宝表单的排布 */
    fun getLandscapeRule(): Int = Configuration.ORIENTATION_LANDSCAPE

    /** 竖屏时绑定支付宝表单的排布 */
    fun getPortraitRule(): Int = Configuration.ORIENTATION_PORTRAIT
}
