/*
 * Turns AssistantUnionEvent invoke codes into calls on the remote interface held by
 * AssistantUnionManager. invoke handles codes 1, 2, 3 and 6 without a result, and does nothing for
 * other codes or when no interface is bound. invokeWithResult returns bytes from the remote side
 * for code 4, the manager's connectStatus for code 5, and a plain Any for anything else.
 */
package com.nearme.game.assistant

import android.content.Context
import com.talmerel.base.bean.assistant.AssistantUnionEvent
import com.talmerel.base.inter.IAssistantServiceInterface
import com.nearme.game.dispater.DispatcherGameMsgHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger

class PluginAssistantServiceImpl : IAssistantServiceInterface {
    override fun invoke(assistantUnionEvent: AssistantUnionEvent) {
        val iGameInterface = AssistantUnionManager.getIGameInterface()
        when (assistantUnionEvent.invokeCode) {
            1 -> {
                iGameInterface?.initSuccess(assistantUnionEvent.data)
            }
            2 -> {
                iGameInterface?.loginSuccess(assistantUnionEvent.data)
            }
            3 -> {
                // A null data value is sent as call id 0.
                iGameInterface?.invoke(
                    assistantUnionEvent.data?.toInt() ?: 0,
                    assistantUnionEvent.byte
                )
            }
            6 -> {
                iGameInterface?.openAssistantHome()
            }
        }
    }

    override fun invokeWithResult(assistantUnionEvent: AssistantUnionEvent): Any {
        return when (assistantUnionEvent.invokeCode) {
            4 -> {
                try {
                    return doInvokeWithResult(assistantUnionEvent).apply {
                        GameLogger.logInfo("PluginAssistantServiceImpl", "doInvokeWithResult:${this.size}")
                    }
                } catch (e: Exception) {
                    GameLogger.logInfo("PluginAssistantServiceImpl", e)
                    return byteArrayOf()
                }
            }
            5 -> AssistantUnionManager.connectStatus
            else -> Any()
        }
    }

	private fun doInvokeWithResult(event: AssistantUnionEvent): ByteArray {
		event.data?.let {
			// 102 时先尝试重新绑定服务
			if (102 == it.toInt()) {
				val mService: Context? = DispatcherGameMsgHandler.mService

				AssistantUnionManager.rerStartBindService(mService)
			}
		}

		val iGameInterface: GameInterfaceAdapter? = AssistantUnionManager.getIGameInterface()
		val result = iGameInterface?.invokeWithResult(
			event.data?.toInt() ?: 0,
			event.byte
		) ?: byteArrayOf()
		GameLogger.logInfo("PluginAssistantServiceImpl", "ans:${result.size}")
		return result
	}

}
