package com.nearme.game.service.ipc.core.bridge

import com.nearme.game.assistant.AssistantUnionManager
import com.nearme.game.dispater.DispatcherGameMsgHandler

/**
 * Opens the bridge to the game assistant once the game's init succeeded: the assistant service is
 * bound from the plug-in service, once per process.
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
