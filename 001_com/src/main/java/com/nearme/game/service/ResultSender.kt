package com.nearme.game.service

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import java.io.Serializable

/**
 * Sends each ApiResult back to the game. The plug-in service registers the reply messenger of
 * every request it receives (register); a result goes to the messenger registered under its seq,
 * or, when none is, to the last one registered. The message carries a Bundle holding the result
 * under "result", the key the client reads.
 */
class ResultSender private constructor() {

    private val messengers: MutableMap<Long, Messenger> = LinkedHashMap()

    @Volatile
    private var lastMessenger: Messenger? = null

    @Synchronized
    fun register(seq: Long, replyTo: Messenger?) {
        replyTo ?: return
        messengers[seq] = replyTo
        lastMessenger = replyTo
    }

    fun sendResult(apiResult: ApiResult?) {
        apiResult ?: return
        val messenger = synchronized(this) { messengers.remove(apiResult.seq) ?: lastMessenger }
        GameLogger.logDebug(TAG, "sendResult requestCode=${apiResult.requestCode} resultCode=${apiResult.resultCode} to $messenger")
        messenger ?: return
        val msg = Message.obtain()
        val bundle = Bundle()
        bundle.putSerializable("result", apiResult as Serializable)
        msg.obj = bundle
        try {
            messenger.send(msg)
        } catch (e: RemoteException) {
            GameLogger.logError(TAG, "sendResult failed: $e")
        }
    }

    companion object {
        private const val TAG = "ResultSender"
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResultSender() }

        @JvmStatic
        fun getInstance(): ResultSender = sInstance
    }
}
