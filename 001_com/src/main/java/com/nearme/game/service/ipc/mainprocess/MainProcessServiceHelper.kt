package com.nearme.game.service.ipc.mainprocess

import android.content.Context
import com.nearme.game.assistant.AssistantUnionManager
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.ProcessorFactory
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil

/**
 * Plug-in mode's side of the assistant's calls: an invoke is run by the processor of its type in
 * this process, and its result (1001 is success) goes back to the assistant's callback.
 */
class MainProcessServiceHelper private constructor() {

    fun interface InvokeCallback {
        fun onResult(success: Boolean, invokeResultCode: Int, msg: String?)
    }

    fun sendInvoke(context: Context?, type: Int, params: ByteArray?, callback: InvokeCallback?) {
        val request = ApiRequest()
        request.requestCode = type
        request.params = params
        request.seq = -1L
        val processor = ProcessorFactory.getInstance().createProcessor(context, context, request) { result ->
            callback?.onResult(result.resultCode == 1001, result.resultCode, result.resultMsg)
        }
        if (processor == null) {
            GameLogger.logInfo(TAG, "sendInvoke: no processor for type $type")
            callback?.onResult(false, -1, "unsupported type $type")
            return
        }
        processor.execute()
    }

    companion object {
        private const val TAG = "MainProcessServiceHelper"

        @JvmField
        val helper = MainProcessServiceHelper()

        /**
         * The assistant service was bound again: once the game's init is done, the assistant is
         * told of it again, as it was on the first bind.
         */
        @JvmStatic
        fun sendBindResult() {
            if (!InitProcessor.InitStatus.isInitialized()) {
                return
            }
            try {
                AssistantUnionManager.getIGameInterface()?.initSuccess(ScreenUtil.getPackageName())
            } catch (e: Exception) {
                GameLogger.logError(TAG, "sendBindResult failed: $e")
            }
        }
    }
}
