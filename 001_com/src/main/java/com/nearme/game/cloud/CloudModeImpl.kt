package com.nearme.game.cloud

import android.app.Service
import com.nearme.game.mode.IGameMode
import com.nearme.game.plugin.GamePluginModeImpl
import com.talmerel.base.bean.GameBizRequestBean

/**
 * Cloud game mode: the plug-in runs on the cloud server beside the game, so each request is
 * served in this process the way plug-in mode serves it.
 */
class CloudModeImpl private constructor() : IGameMode {

    override fun doGameServiceAction(service: Service, gameBizRequestBean: GameBizRequestBean) {
        GamePluginModeImpl.getInstance().doGameServiceAction(service, gameBizRequestBean)
    }

    override fun toString(): String {
        return "CloudModeImpl"
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CloudModeImpl() }

        @JvmStatic
        fun getInstance(): CloudModeImpl = sInstance
    }
}
