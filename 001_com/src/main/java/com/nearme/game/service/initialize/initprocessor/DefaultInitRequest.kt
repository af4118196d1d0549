package com.nearme.game.service.initialize.initprocessor

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler

/**
 * One step of the init request (7001). InitHelper calls every step in three phases: init before
 * the device ids are fetched, afterOpenIdInit once they are, and afterSendSuccessResult after the
 * success result went to the game. Each phase does nothing unless a step overrides it.
 */
abstract class DefaultInitRequest {

    open fun init(plugin: Context?, proxy: Context?, request: ApiRequest?) {
    }

    open fun afterOpenIdInit(plugin: Context?, proxy: Context?, request: ApiRequest?, initProcessor: InitProcessor) {
    }

    open fun afterSendSuccessResult(plugin: Context?, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) {
    }

    abstract fun tag(): String
}
