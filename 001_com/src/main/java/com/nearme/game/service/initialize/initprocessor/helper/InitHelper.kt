package com.nearme.game.service.initialize.initprocessor.helper

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.initialize.initprocessor.task.AssistantServiceBridgeInit
import com.nearme.game.service.initialize.initprocessor.task.EnvInit
import com.nearme.game.service.initialize.initprocessor.task.NetInit
import com.nearme.game.service.initialize.initprocessor.task.OtherParamsInit
import com.nearme.game.service.initialize.initprocessor.task.PayConfigInit
import com.nearme.game.service.initialize.initprocessor.task.PrivacyInit
import com.nearme.game.service.initialize.initprocessor.task.RiskInit
import com.nearme.game.service.initialize.initprocessor.task.SettingInit
import com.nearme.game.service.initialize.initprocessor.task.UcOpenSdkInit
import com.nearme.game.service.initialize.initprocessor.task.UnionShowInAssistantInit
import com.nearme.game.service.manager.PreLoadDataManager
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator

/**
 * Runs the steps of the init request (7001) for InitProcessor, in list order: EnvInit first, as
 * it opens the preference store the others read.
 */
object InitHelper {

    private const val TAG = "InitHelper"

    private val initRequests: List<DefaultInitRequest> = listOf(
        EnvInit(),
        NetInit(),
        PrivacyInit(),
        RiskInit(),
        PayConfigInit(),
        SettingInit(),
        OtherParamsInit(),
        UnionShowInAssistantInit(),
        UcOpenSdkInit(),
        AssistantServiceBridgeInit()
    )

    /** Before the device ids are fetched. */
    @JvmStatic
    fun preInit(plugin: Context?, proxy: Context?, request: ApiRequest?) {
        initRequests.forEach {
            GameLogger.logDebug(TAG, "init ${it.tag()}")
            it.init(plugin, proxy, request)
        }
    }

    /** Once the device ids are there, before the success result is sent. */
    @JvmStatic
    fun init(plugin: Context?, proxy: Context?, request: ApiRequest?, initProcessor: InitProcessor) {
        initRequests.forEach {
            GameLogger.logDebug(TAG, "afterOpenIdInit ${it.tag()}")
            it.afterOpenIdInit(plugin, proxy, request, initProcessor)
        }
    }

    /**
     * After the success result went to the game: starts the preload (app id, switches, pay lock,
     * then the way into the game), which also marks init done, then the remaining steps.
     */
    @JvmStatic
    fun onInitSuccess(plugin: Context?, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) {
        val preload = ServiceLocator.getService(PreloadInterface::class.java)
        if (preload != null && plugin != null) {
            preload.loadAppIdAndSysId(plugin)
            (preload as? PreLoadDataManager)?.loadSwitcherInfo(plugin, proxy)
        }
        initRequests.forEach {
            GameLogger.logDebug(TAG, "afterSendSuccessResult ${it.tag()}")
            it.afterSendSuccessResult(plugin, proxy, request, resultHandler)
        }
    }
}
