package com.nearme.game.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.nearme.game.config.Logger
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.framework.interactive.IPluginService
import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean
import java.io.Serializable

/**
 * Sends the game's requests to the MSP app (com.heytap.htms) in MSP mode. It binds the app's game
 * service once and sends each request as a Message whose Bundle holds the package name, the union
 * biz code, the extend info and the ApiRequest ("requst"); requests sent before the service is
 * bound wait for it. The app answers on the replyTo messenger: a Bundle with the ApiResult under
 * "result", or for an assistant invoke "success", "invokeResultCode" and "msg".
 */
object GameIpcSender {

    private const val TAG = "GameIpcSender"
    const val MSP_PACKAGE = "com.heytap.htms"
    private const val ACTION_GAME_SERVICE = "com.heytap.htms.action.GAME_BIZ_SERVICE"

    /** For Java callers: GameIpcSender.sender.sendBizRequest(...). */
    @JvmField
    val sender: GameIpcSender = this

    /** The answer to an assistant invoke passed on to the MSP app. */
    class InvokeResult(val isSuccess: Boolean, val invokeResultCode: Int, val msg: String?)

    fun interface BizResultCallback {
        fun onResult(result: InvokeResult)
    }

    private var service: Messenger? = null
    private var binding = false
    private val pending = ArrayList<Message>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            Logger.log(TAG, "msp service connected")
            val messenger = binder?.let { Messenger(it) }
            val toSend: List<Message>
            synchronized(this@GameIpcSender) {
                service = messenger
                binding = false
                toSend = ArrayList(pending)
                pending.clear()
            }
            toSend.forEach { deliver(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.log(TAG, "msp service disconnected")
            setBindState(false)
        }
    }

    /** false forgets the bound service, so the next request binds again. */
    @JvmStatic
    @Synchronized
    fun setBindState(bound: Boolean) {
        if (!bound) {
            service = null
            binding = false
        }
    }

    @JvmStatic
    fun send(context: Context, bean: GameBizRequestBean) {
        sendRequestToMsp(context, bean, null)
    }

    /**
     * The result, when the app answers one, goes to pluginService.
     */
    @JvmStatic
    @JvmOverloads
    fun sendRequestToMsp(context: Context, bean: GameBizRequestBean, pluginService: IPluginService? = null) {
        val msg = buildMessage(bean)
        if (pluginService != null) {
            msg.replyTo = Messenger(Handler(Looper.getMainLooper()) { reply ->
                val result = (reply.obj as? Bundle)?.getSerializable("result") as? ApiResult
                pluginService.sendResultToClient(GameBizResultBean(result))
                true
            })
        }
        enqueue(context, msg)
    }

    fun sendBizRequest(context: Context, bean: GameBizRequestBean, callback: BizResultCallback?) {
        val msg = buildMessage(bean)
        if (callback != null) {
            msg.replyTo = Messenger(Handler(Looper.getMainLooper()) { reply ->
                val data = reply.obj as? Bundle
                callback.onResult(
                    InvokeResult(
                        data?.getBoolean("success") ?: false,
                        data?.getInt("invokeResultCode") ?: -1,
                        data?.getString("msg")
                    )
                )
                true
            })
        }
        enqueue(context, msg)
    }

    private fun buildMessage(bean: GameBizRequestBean): Message {
        val bundle = Bundle()
        bundle.putString("packageName", bean.packageName)
        bundle.putInt("unionBizCode", bean.unionBizCode)
        bundle.putString("extendInfo", bean.extendInfo)
        bundle.putString("extendInfo2", bean.extendInfo2)
        bundle.putSerializable("requst", bean.apiRequest as Serializable)
        val msg = Message.obtain()
        msg.what = bean.unionBizCode
        msg.obj = bundle
        return msg
    }

    private fun enqueue(context: Context, msg: Message) {
        val target: Messenger?
        synchronized(this) {
            target = service
            if (target == null) {
                pending.add(msg)
                if (!binding) {
                    binding = true
                    mainHandler.post { bind(context) }
                }
            }
        }
        if (target != null) {
            deliver(msg)
        }
    }

    private fun bind(context: Context) {
        val intent = Intent(ACTION_GAME_SERVICE).setPackage(MSP_PACKAGE)
        val ok = try {
            context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            Logger.log(TAG, e)
            false
        }
        if (!ok) {
            Logger.log(TAG, "msp service not bound, ${pending.size} request(s) waiting")
            synchronized(this) { binding = false }
        }
    }

    private fun deliver(msg: Message) {
        try {
            service?.send(msg)
        } catch (e: RemoteException) {
            Logger.log(TAG, e)
            setBindState(false)
        }
    }
}
