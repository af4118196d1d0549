/*
 * Holds the plugin service's messenger and posts ApiRequest objects to it, packed as a
 * serializable under the key "requst" in a Bundle set as the message obj, with replyTo set to the
 * caller's messenger so the service can answer.
 */
package com.nearme.gamecenter

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.nearme.game.sdk.common.model.ApiRequest
import java.io.Serializable
import kotlin.jvm.JvmStatic

object ApiPluginServiceMessenger {
    private const val TAG = "ApiPluginServiceMessenger"
    @JvmStatic
    var mPluginServiceMessenger: Messenger? = null

    @JvmStatic
    fun sendMsg(apiRequest: ApiRequest, messenger: Messenger?) {
        Log.d(TAG, "sendMsg::requestCode = " + apiRequest.requestCode)
        val msgFromClient: Message = Message.obtain()
        var bundle = Bundle()
        bundle.putSerializable("requst", apiRequest as Serializable)
        msgFromClient.obj = bundle
        msgFromClient.replyTo = messenger
        try {
            Log.d(TAG, "sendMsg mPluginServiceMessenger = $mPluginServiceMessenger")
            // If mPluginServiceMessenger has not been set, nothing is sent and no error is raised,
            // yet the finally block still logs success.
            mPluginServiceMessenger?.send(msgFromClient)
            Log.d(TAG, "sendMsg msgFromClient.")
        } catch (e: RemoteException) {
            Log.e(TAG, "sendMsg", e)
        } finally {
            Log.d(TAG, "sendMsg::success...")
        }
    }

}
