/*
 * Re-encodes the payment payload of requests with codes 7007, 7008, 7027 or 7038 so the processor
 * receives the Inner counterpart of AutoRenewPayInfo or PayInfo, built by a Gson round trip. Any
 * other payload type, or a failed conversion, keeps the original bytes.
 */
package com.nearme.game.service.ipc.mainprocess

import com.google.gson.Gson
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.biz.AutoRenewPayInfo
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner

class PayInterceptor : IApiRequestInterceptor {
    override fun shouldInterceptor(request: ApiRequest?): Boolean {
        // A null request gives a null code, which matches none of the entries, so it is not
        // intercepted.
        return arrayOf(
            7007,
            7008,
            7027,
            7038
        ).contains(
            request?.requestCode
        )
    }

    override fun onRequest(request: ApiRequest?): Boolean {
        val MapCodecParams = request?.params
        // Null or empty params return false with the request unchanged; past this guard the method
        // always writes params back and returns true.
        if (request == null || MapCodecParams == null || MapCodecParams.isEmpty()) return false

        val mainObject = MapCodec.decode(request.params)

        val gson = Gson()
        var params = MapCodecParams
        // AutoRenewPayInfo is tested first, so an object that is both types takes the auto-renew
        // branch.
        if (mainObject is AutoRenewPayInfo) {
            try {
                //字段对应转换
                val json = gson.toJson(mainObject)
                val clientParams = gson.fromJson(json, AutoRenewPayInfoInner::class.java)
                params = MapCodec.encode(clientParams) as ByteArray
            } catch (e: Throwable) {
                // 转换失败时保留原始参数
            }
        } else if (mainObject is PayInfo) {
            try {
                //字段对应转换
                val json = gson.toJson(mainObject)
                val clientParams = gson.fromJson(json, PayInfoInner::class.java)
                params = MapCodec.encode(clientParams) as ByteArray
            } catch (e: Throwable) {
                // 转换失败时保留原始参数
            }
        }
        request!!.params = params
        return true
    }
}
