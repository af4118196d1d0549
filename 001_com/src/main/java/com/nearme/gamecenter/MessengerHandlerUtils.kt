/*
 * Keeps, per integer type, the reply messenger, seq and request code of a pending request, so a
 * later sendResult for that type can answer it with an ApiResult. saveMessengerInfo must run
 * first; sendResult then sends once and removes all three entries, so a second result for the same
 * type finds no messenger and is dropped.
 */
package com.nearme.gamecenter

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import java.io.Serializable
import java.util.LinkedHashMap

object MessengerHandlerUtils {
    /**
     * The three maps share the type key and are written and cleared together.
     */
    private val messengerHashMap: MutableMap<Int, Messenger> = LinkedHashMap()
    private val seqHashMap: MutableMap<Int, Long> = LinkedHashMap()
    private val requestCodeHashMap: MutableMap<Int, Int> = LinkedHashMap()

    @JvmStatic
    fun sendResult(type: Int, resultMsg: String?, resultCode: Int) {
        val messenger = messengerHashMap[type]
        val seq: Long? = seqHashMap[type]
        val requestCode: Int? = requestCodeHashMap[type]
        // A seq of 0 means no reply is sent, and in that case the entries are kept.
        if (messenger != null && (seq == null || 0L != seq)) {
            val apiResult = ApiResult().apply {
                this.seq = seq!!
                this.requestCode = requestCode!!
                this.resultCode = resultCode
                this.resultMsg = resultMsg
            }

            val msgToClient = Message.obtain()
            val bundle = Bundle()
            bundle.putSerializable("result", apiResult as Serializable)
            msgToClient.obj = bundle
            // Entries are removed in finally, so they are cleared even when send throws, and a
            // failed delivery is not retried.
            try {
                messenger.send(msgToClient)
            } catch (e: RemoteException) {
                ExceptionLogger.log(e)
            } finally {
                //用完移除
                messengerHashMap.remove(type)
                seqHashMap.remove(type)
                requestCodeHashMap.remove(type)
            }
        }

    }

    @JvmStatic
    fun saveMessengerInfo(type: Int, messenger: Messenger, requestCode: Int, seq: Long) {
        messengerHashMap[type] = messenger
        seqHashMap[type] = seq
        requestCodeHashMap[type] = requestCode
    }

}
