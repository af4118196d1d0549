/*
 * Every IServiceBridge call fetches the assistant interface from AssistantUnionManager at the
 * moment of the call, so a rebind takes effect on the next call and this class keeps no state of
 * its own. The void calls go through call, which logs and swallows failures. invokeWithResult does
 * the same work inline so that it can return a byte array.
 */
package com.nearme.game.service.ipc

import com.nearme.game.assistant.AssistantUnionManager
import com.nearme.game.dispater.DispatcherGameMsgHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge

/**
 * The SDK's bridge to the game assistant service: every call goes to the assistant interface
 * AssistantUnionManager bound; while none is bound the call is dropped (invokeWithResult gives an
 * empty answer).
 */
class ServiceBridge : IServiceBridge {

    override fun connectStatus(): Int = AssistantUnionManager.connectStatus

    override fun reBindService() {
        AssistantUnionManager.rerStartBindService(DispatcherGameMsgHandler.mService)
    }

    override fun openAssistantHome() {
        call("openAssistantHome") { it.openAssistantHome() }
    }

    override fun loginSuccess(fullToken: String?) {
        call("loginSuccess") { it.loginSuccess(fullToken) }
    }

    override fun invoke(tag: Int, param: ByteArray?) {
        call("invoke $tag") { it.invoke(tag, param) }
    }

    /**
     * Never returns null: an unbound assistant, a null answer or a thrown Exception each give an
     * empty array, so callers must treat length 0 as no result.
     */
    override fun invokeWithResult(tag: Int, param: ByteArray?): ByteArray {
        val gameInterface = AssistantUnionManager.getIGameInterface() ?: return ByteArray(0)
        return try {
            gameInterface.invokeWithResult(tag, param) ?: ByteArray(0)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "invokeWithResult $tag failed: $e")
            ByteArray(0)
        }
    }

    override fun initSuccess(gameId: String?) {
        call("initSuccess") { it.initSuccess(gameId) }
    }

    /**
     * An Exception thrown from the block is logged and not rethrown, so a failed remote call does
     * not reach the caller.
     */
    private fun call(what: String, block: (com.nearme.game.assistant.GameInterfaceAdapter) -> Unit) {
        val gameInterface = AssistantUnionManager.getIGameInterface()
        if (gameInterface == null) {
            GameLogger.logDebug(TAG, "$what: assistant not bound")
            return
        }
        try {
            block(gameInterface)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "$what failed: $e")
        }
    }

    companion object {
        private const val TAG = "ServiceBridge"
    }
}
