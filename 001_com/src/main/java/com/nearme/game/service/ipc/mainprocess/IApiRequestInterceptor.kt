package com.nearme.game.service.ipc.mainprocess

import com.nearme.game.sdk.common.model.ApiRequest

/**
 * Rewrites a request before its processor is created. GameProcessMsgHandler and
 * GeneralCodeProcessor call onRequest only when shouldInterceptor claims the request.
 */
interface IApiRequestInterceptor {

    fun shouldInterceptor(request: ApiRequest?): Boolean

    fun onRequest(request: ApiRequest?): Boolean
}
