/*
 * Runs a fixed chain of service initialisation tasks through the base launcher's launchTask for
 * each lifecycle callback. The chain is filled once in init, in this order: context, process, log,
 * net, config, stat, service. Every callback walks the chain in that same order, destroy included.
 * onServiceOnCreate and onServiceDestroy catch and log a failure in one task and go on to the
 * next. onServiceInit has no such guard, so an exception from launchTask stops the loop and skips
 * the later tasks.
 */
package com.nearme.game.plugin

import android.content.Context
import com.nearme.game.service.initialize.InitializeTaskLauncher
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.game.service.initialize.service.ServiceInitTask
import com.nearme.game.service.initialize.service.task.ConfigInitTask
import com.nearme.game.service.initialize.service.task.ContextInitTask
import com.nearme.game.service.initialize.service.task.LogInitTask
import com.nearme.game.service.initialize.service.task.NetInitTask
import com.nearme.game.service.initialize.service.task.ProcessInitTask
import com.nearme.game.service.initialize.service.task.StatInitTask
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger

/**
 * 服务初始化任务启动者
 */
class PluginInitLauncher private constructor() : InitializeTaskLauncher<IServiceInit>(),
    IServiceInit {
    companion object {
        /** * 初始化任务启动者 */
        val launcherInstance: PluginInitLauncher by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PluginInitLauncher()
        }
    }

    /**
     * The list is filled at construction, and its order is the run order. ContextInitTask comes
     * first so that later tasks can rely on the context.
     */
    init {
        /** * 加入服务初始化实现 */
        /**
         * 服务处理初始化队列
         */
        getInitTasks().apply {
            with(this) {
                add(ContextInitTask())
                add(ProcessInitTask())
                add(LogInitTask())
                add(NetInitTask())
                add(ConfigInitTask())
                add(StatInitTask())
                add(ServiceInitTask())
            }
        }
    }

    /**
     * 服务启动（用于初始化）
     */
    override fun onServiceInit() {
        with(getInitTasks()) {
            forEach {
                // Passes the launcher tag, the phase name and the task's own tag to launchTask,
                // along with the call to run.
                launchTask(tag(), "onServiceInit", it.tag()) {
                    it.onServiceInit()
                }
            }
        }
    }

    /**
     * 服务创建
     * @param context Context
     */
    override fun onServiceOnCreate(context: Context) {
        with(getInitTasks()) {
            forEach {
                // Each task is wrapped separately, so one failing task does not stop the rest of
                // the chain.
                try {
                    launchTask(tag(), "onServiceOnCreate()", it.tag()) {
                        it.onServiceOnCreate(context)
                    }
                } catch (e: Exception) {
                    //初始化过程异常，记录原因
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    /**
     * 服务销毁
     * @param context Context
     */
    override fun onServiceDestroy(context: Context) {
        // Tasks are torn down in creation order, not in reverse.
        with(getInitTasks()) {
            forEach {
                try {
                    launchTask(tag(), "onServiceDestroy()", it.tag()) {
                        it.onServiceDestroy(context)
                    }
                } catch (e: Exception) {
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    /**
     * 任务tag
     */
    override fun tag(): String = "PluginInitLauncher"
}
