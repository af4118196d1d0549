/*
 * Implements IH5UnionPay by forwarding the context, token, JSON arguments and JS callback
 * unchanged to H5PayHelper.pay.
 */
package com.nearme.gamecenter.sdk.pay.h5

import android.content.Context
import o_com.heytap.vip.jsbridge.utils.JsApiCallback
import com.nearme.gamecenter.sdk.framework.interactive.pay.IH5UnionPay
import org.json.JSONObject

class H5UnionPayImpl : IH5UnionPay {

    override fun pay(context: Context, token: String, arguments: JSONObject, callback: JsApiCallback) {
        H5PayHelper.pay(context, token, arguments, callback)
    }
}
