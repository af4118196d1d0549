/*
 * Sends a finished request's API result to the client through the ResultSender singleton, then
 * reports the whole result bean to the call interceptor with code 0.
 */
package com.nearme.game.impl

import com.talmerel.base.bean.GameBizResultBean
import com.nearme.game.intercepter.ICallInterceptor
import com.nearme.game.service.ResultSender
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.IPluginService
import com.belraren.ServiceLocator

class PluginServiceImpl : IPluginService{
    /**
     * Looked up on first use, so ServiceLocator must already hold an ICallInterceptor when the
     * first result is sent.
     */
    private val callInterceptor by lazy {
        ServiceLocator.getService(ICallInterceptor::class.java)
    }
    override fun sendResultToClient(resultBean: GameBizResultBean?) {
        GameLogger.logDebug("PluginServiceImpl","finish process requestCode = ${resultBean?.apiResult?.requestCode}")
        ResultSender.getInstance().sendResult(
            resultBean?.apiResult
        )
        callInterceptor.onResponse(resultBean, 0)
    }
}
