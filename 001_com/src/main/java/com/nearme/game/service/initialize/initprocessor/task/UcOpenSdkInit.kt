/*
 * After the successful init result has been sent, sets up the account environment. It passes both
 * contexts to the AccountInterface found through ServiceLocator.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator

/**
 * 初始化AccountInterface
 */
class UcOpenSdkInit :DefaultInitRequest() {
    override fun tag(): String {
        return "UcOpenSdkInit"
    }

    override fun afterSendSuccessResult(
        pluginContext: Context?,
        startupContext: Context?,
        request: ApiRequest?,
        handler: ResultHandler?
    ) {
        //登陆初始化AccountInterface
        val accountInterface: AccountInterface? = ServiceLocator.getService(AccountInterface::class.java)
        // This runs on the calling thread. When no AccountInterface is registered, the step is
        // skipped without error.
        accountInterface?.initAccountEnv(pluginContext, startupContext)
    }
}
