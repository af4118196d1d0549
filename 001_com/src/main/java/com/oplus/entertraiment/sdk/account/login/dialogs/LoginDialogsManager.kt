/*
 * Opens the login dialogs page through the router and lets that page report back through a
 * Messenger whose handler runs on the main thread. Each showDialog call stores the caller's
 * callback. When a reply arrives, the handler turns the ApiResult inside it into a
 * DialogActivityResult and passes it to whichever callback is stored. finishDialog works apart
 * from this path and only posts a DialogEvent on the EventBus.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.router.Router
import com.nearme.plugin.framework.LogUtils
import com.oplus.entertraiment.sdk.account.login.loginInterface.DataCallback

class LoginDialogsManager {
    private val TAG = "LoginDialogsManager"

    class DialogEvent(val event: Int)

    /**
     * Only the callback from the latest showDialog call is kept, so an earlier one still pending
     * is replaced and never called. A reply does not clear it, so each later reply also reaches
     * this callback.
     */
    private var handler: DataCallback<DialogActivityResult>? = null

    // Receives the result sent back by the dialogs page and hands it to the pending callback
    var messenger: Messenger = Messenger(object : MainThreadHandler() {
        override fun handleMessage(msg: Message) {
            GameLogger.logDebug(TAG, "handleMessage:${msg}")
            val dataBean = msg.obj
            // If the message's obj is not a Bundle, or its "result" entry is not an ApiResult, the
            // message is logged and the callback is not called.
            if (dataBean is Bundle) {
                val bundle = dataBean.getSerializable("result")
                if (bundle is ApiResult) {
                    val apiResult: ApiResult = bundle
                    val requestCode = apiResult.requestCode
                    handler?.let {
                        it.onData(DialogActivityResult(apiResult.resultCode, apiResult.resultMsg))
                    }
                    LogUtils.log(TAG, "finish handle request ${apiResult.requestCode}")
                }
            }
        }
    })

    fun showDialog(
        plugin: Context,
        tag: Int,
        extra: Bundle? = null,
        callback: DataCallback<DialogActivityResult>? = null
    ): Long {
        GameLogger.logInfo(TAG, "showLoginTipsDialog()")
        val currentTimeMillis = System.currentTimeMillis()
        // The sequence value is the current time in milliseconds plus the messenger's hash, for
        // example 1_000 + 42 = 1_042. It is sent to the page and returned to the caller.
        val resultCode = currentTimeMillis + messenger.hashCode()
        val activityRouteBuilder = ActivityRouteBuilder(plugin, Router.buildUri("/login/login_dialogs"))
        activityRouteBuilder.putExtra("key_request_code", tag)
            .putExtra("key_seq", resultCode)
            .putExtra("key_messager", messenger)
            .putExtra("params_key", extra)
            .start()
        handler = callback
        return resultCode
    }

    fun finishDialog() {
        GameLogger.logInfo(TAG, "finishDialog:")
        // Sends event code 1107 on the shared bus and leaves the stored callback unchanged.
        EventBus.getInstance().post(DialogEvent(1107))
    }
}
