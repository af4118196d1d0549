/*
 * H5 union payment entry: takes context, token and JSON arguments, and reports through a
 * JsApiCallback.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pay

import android.content.Context
import o_com.heytap.vip.jsbridge.utils.JsApiCallback
import org.json.JSONObject

/**
 * h5 联运接口
 */
interface IH5UnionPay {
    fun pay(context: Context, token: String, arguments: JSONObject, callback: JsApiCallback)
}
