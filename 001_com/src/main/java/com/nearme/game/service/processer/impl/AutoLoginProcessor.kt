/*
 * Handles the game's auto-login request by looking up AccountInterface through ServiceLocator and
 * calling autoLogin with the processor's context, but only when gameNeedLogin says a login is
 * needed.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator

/**
 * 该接口供自动登录时使用
 */
class AutoLoginProcessor(
    plugin: Context?, proxy: Context?,
    request: ApiRequest?, resultHandler: ResultHandler?
) : AbstractProcessor(plugin, proxy, request, resultHandler) {

    override fun execute() {
        GameLogger.logDebug("AutoLoginProcessor", "游戏触发自动登录")
        val service = ServiceLocator.getService(AccountInterface::class.java)
        // When no login is needed nothing else happens, and no finish call is made on either path.
        if (service.gameNeedLogin()) {
            service.autoLogin(context)
        }
    }
}
