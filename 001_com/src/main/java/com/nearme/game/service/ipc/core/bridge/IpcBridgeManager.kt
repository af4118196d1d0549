package com.nearme.game.service.ipc.core.bridge

import com.nearme.game.assistant.AssistantUnionManager
import com.nearme.game.dispater.DispatcherGameMsgHandler

/**
 * Opens the bridge to the game assistant: the assistant service is bound from the plug-in service
 * when that is created (ProcessInitTask), once per process; the call after the game's init finds
 * it open.
 */
object IpcBridgeManager {

    @Volatile
    private var started = false

    @JvmStatic
    @Synchronized
    fun init() {
        if (started) {
            return
        }
        val service = DispatcherGameMsgHandler.mService ?: return
        AssistantUnionManager.onCreate(service)
        started = true
    }
}
