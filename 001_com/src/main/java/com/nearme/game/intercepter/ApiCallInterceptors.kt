package com.nearme.game.intercepter

import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean

/**
 * The ICallInterceptor bound for ServiceLocator: hands each request and result to the pay and
 * the game lifecycle interceptors, in that order.
 */
class ApiCallInterceptors : ICallInterceptor {

    private val interceptors: List<ICallInterceptor> = listOf(PayInterceptor(), GameLifecycleInterceptor())

    override fun onRequest(request: GameBizRequestBean?) {
        interceptors.forEach { it.onRequest(request) }
    }

    override fun onResponse(response: GameBizResultBean?, code: Int?) {
        interceptors.forEach { it.onResponse(response, code) }
    }
}
