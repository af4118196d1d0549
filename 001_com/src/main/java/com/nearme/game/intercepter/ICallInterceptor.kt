package com.nearme.game.intercepter

import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean

/**
 * Sees every game request before its mode handles it, and every result after it was sent.
 */
interface ICallInterceptor {

    fun onRequest(request: GameBizRequestBean?)

    fun onResponse(response: GameBizResultBean?, code: Int?)
}
