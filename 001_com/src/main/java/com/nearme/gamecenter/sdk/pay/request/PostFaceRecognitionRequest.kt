/*
 * Describes a body request to the face-recognition URL: its body is an OrderOptionReq filled once
 * from the constructor's token, package name and pay type, and its response is read as an
 * OrderOptionResp.
 */
package com.nearme.gamecenter.sdk.pay.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest
import com.oppo.game.sdk.domain.dto.OrderOptionResp
import com.oppo.game.sdk.domain.dto.request.OrderOptionReq

class PostFaceRecognitionRequest(val token: String?, val pkgName: String?, var payType: Int) : BodyRequest() {
    private var orderOptionReq: OrderOptionReq = OrderOptionReq()

    override fun getUrl(): String {
        return ApiUrls.URL_FACE_RECOGNITION
    }

    override fun getRequestBody(): Any {
        return orderOptionReq
    }

    override fun getResultDtoClass(): Class<*> {
        return OrderOptionResp::class.java
    }

    /**
     * Runs after the property initializer, so orderOptionReq already exists here; changing payType
     * later does not change the body.
     */
    init {
        orderOptionReq.setToken(token)
        orderOptionReq.setPkgName(pkgName)
        orderOptionReq.setPayType(payType)
    }
}
