package com.nearme.game.service.ui.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.nearme.game.dispater.DispatcherGameMsgHandler
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.ResultSender
import com.nearme.plugin.framework.service.PluginService

/**
 * The service a game binds to. Its lifecycle reaches the dispatcher as unionBizCode 0 (create),
 * 1 (init, on bind) and 2 (destroy); each request a game sends (a Message whose Bundle holds the
 * ApiRequest under "requst", replyTo the game's Messenger) goes on as unionBizCode 3, and its
 * result comes back to that Messenger through ResultSender.
 */
class ApiPluginService : PluginService() {

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val request = (msg.obj as? Bundle ?: msg.data)?.getSerializable("requst") as? ApiRequest ?: return
            ResultSender.getInstance().register(request.seq, msg.replyTo)
            DispatcherGameMsgHandler.onHandleMsg(this@ApiPluginService, 3, request)
        }
    })

    override fun onCreate() {
        super.onCreate()
        DispatcherGameMsgHandler.onHandleMsg(this, 0, ApiRequest())
    }

    override fun onBind(intent: Intent?): IBinder {
        DispatcherGameMsgHandler.onHandleMsg(this, 1, ApiRequest())
        return messenger.binder
    }

    override fun onDestroy() {
        DispatcherGameMsgHandler.onHandleMsg(this, 2, ApiRequest())
        super.onDestroy()
    }
}
