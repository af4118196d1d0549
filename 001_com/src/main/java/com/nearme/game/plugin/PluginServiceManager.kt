/*
 * Singleton that forwards a hosting Service's lifecycle callbacks to the shared launcher and
 * passes incoming messages straight to the main-process message handler. Create and destroy reach
 * the launcher with the service, init without it.
 */
package com.nearme.game.plugin

import android.app.Service
import android.os.Message
import com.talmerel.base.bean.GameBizRequestBean
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.game.service.ipc.mainprocess.GameProcessMsgHandler

class PluginServiceManager private constructor() {

    private val TAG = "PluginServiceManager"

    /**
     * Read once when the singleton is built, so every call goes to the same launcher.
     */
    private val launcher: IServiceInit = PluginInitLauncher.launcherInstance

    companion object {
        fun getInstance(): PluginServiceManager {
            return PluginServiceManagerHolder.instance
        }
    }

    /**
     * The holder creates the instance only when getInstance() first reads it.
     */
    private object PluginServiceManagerHolder {
        val instance = PluginServiceManager()
    }

    fun onServiceCreate(service : Service) {
        launcher.onServiceOnCreate(service)
    }

    fun onServiceInit(service : Service) {
        launcher.onServiceInit()
    }

    fun onServiceMessage(service : Service , msg : Message) {
        // msg.obj must be a GameBizRequestBean, or the cast throws ClassCastException.
        val data = msg.obj as GameBizRequestBean
        GameProcessMsgHandler.msgHandlerInstance.handleMessage(null, data.apiRequest,
            data.packageName, data.extendInfo)
    }
    fun onServiceDestroy(service : Service) {
        launcher.onServiceDestroy(service)
    }

}
