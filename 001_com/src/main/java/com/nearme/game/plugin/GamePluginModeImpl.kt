/*
 * Singleton game mode that routes each request by its unionBizCode to a PluginServiceManager
 * lifecycle hook, after making sure the shared context is set up. Codes 0, 1 and 2 map to create,
 * init and destroy. Code 3 wraps the request in a Message for onServiceMessage. Any other code is
 * ignored. The one instance lives in a private holder object and is reached through getInstance.
 */
package com.nearme.game.plugin

import android.app.Service
import android.os.Message
import com.talmerel.base.bean.GameBizRequestBean
import com.nearme.game.mode.IGameMode
import com.nearme.game.service.initialize.service.task.ContextInitTask
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.unioncommon.common.util.ContextHolder

/**
 * GamePluginModeImpl
 *
 * 游戏插件模式
 */
internal class GamePluginModeImpl private constructor() : IGameMode {
    /**
     * 处理服务操作
     * @param service Service
     * @param gameBizRequestBean GameBizRequestBean
     */
    override fun doGameServiceAction(service: Service, gameBizRequestBean: GameBizRequestBean) {
        // If checkContext throws, ContextInitTask is run with this service before dispatch, so the
        // manager calls below always see a context.
        try {
            ContextHolder.checkContext()
        } catch (e: Exception) {
            // 上下文未初始化
            ContextInitTask().onServiceOnCreate(service)
        }

        when (gameBizRequestBean.unionBizCode) {
            /**
             * 请求0 ：服务创建
             */
            0 -> {
                PluginServiceManager.getInstance().onServiceCreate(service)
            }
            /**
             * 请求1 ：服务初始化
             */
            1 -> {
                PluginServiceManager.getInstance().onServiceInit(service)
            }

            /**
             * 请求2 ：服务销毁
             */
            2 -> {
                // Destroy runs first, and the temporary game config is cleared only after it.
                PluginServiceManager.getInstance().onServiceDestroy(service)
                // 清空所有临时游戏参数
                GameConfigUtils.clearAllGameConfig()
            }
            /**
             * 请求3 ：转发业务消息
             */
            3 -> {
                // Takes a pooled Message, and msg.what is always 3 on this path. The whole request
                // bean travels in obj.
                val message = Message.obtain()
                message?.let { msg ->
                    msg.what = gameBizRequestBean.unionBizCode
                    msg.obj = gameBizRequestBean
                    PluginServiceManager.getInstance().onServiceMessage(service, msg)
                }
            }
            else -> {}
        }
    }

    override fun toString(): String {
        return "GamePluginModeImpl"
    }

    companion object {
        fun getInstance(): GamePluginModeImpl {
            return GamePluginModeImplHelper.getInstance()
        }
    }

    /**
     * A Kotlin object is initialised on first access, so the instance is built lazily and only
     * once.
     */
    private object GamePluginModeImplHelper {
        private val instance: GamePluginModeImpl = GamePluginModeImpl()
        fun getInstance(): GamePluginModeImpl {
            return instance
        }
    }
}
