package com.nearme.game.service.initialize.service.task

import android.content.Context
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.game.service.ipc.core.bridge.IpcBridgeManager
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils

/**
 * Records which process the plug-in service was created in, and binds the game assistant from it,
 * so the assistant is bound before the game's init tells it of the success.
 */
class ProcessInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        GameLogger.logInfo(tag(), "service process: ${ActivityUtils.getProcessName(context)}")
        IpcBridgeManager.init()
    }

    override fun tag(): String = "ProcessInitTask"
}
