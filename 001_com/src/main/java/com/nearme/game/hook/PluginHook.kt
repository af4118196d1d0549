/*
 * Installs three plug-in hooks and lets callers run code once they are ready. install starts a
 * background thread that runs the class loader, resource and provider hooks in that order, logs,
 * then posts notifyWaitBlock through MainThreadHandler. notifyWaitBlock runs and clears every
 * block queued by checkInit. The proxy methods pass on the hooked class loader and resources.
 */
package com.nearme.game.hook

import android.content.Context
import android.content.res.Resources
import com.nearme.game.config.Logger
import com.nearme.game.hook.impl.PluginClassloaderHook
import com.nearme.game.hook.impl.PluginProviderHook
import com.nearme.game.hook.impl.PluginResourceHook
import com.nearme.game.sdk.common.handler.MainThreadHandler

class PluginHook private constructor() {
    private val tag = "PluginHook"

    //inject end 回调
    private val blockList = ArrayList<() -> Unit>()

    //类加载hook实现
    private val classLoaderHook: PluginClassloaderHook = PluginClassloaderHook()

    //资源hook实现
    private val resourceHook: PluginResourceHook = PluginResourceHook()

    //provider hook实现
    private val providerHook: PluginProviderHook = PluginProviderHook()

    /**
     * Holder object: the JVM creates instance on the first getInstance call, so the hooks are
     * built once and lazily.
     */
    private object PluginHookHelper {
        val instance = PluginHook()
    }

    companion object {

        fun getInstance(): PluginHook {
            return PluginHookHelper.instance
        }
    }


    /**
     * 注入加载插件需要的classloader和Application Context
     */
    private fun injectPluginContext(context: Context) {
        doInject(context)
    }

    /**
     * 开始注入
     */
    fun install(context: Context) {
        //加载hook对应的classloader
        injectPluginContext(context)
    }

    /**
     * Returns before any hook has run, so code that needs the hooks should go through checkInit.
     */
    private fun doInject(context: Context) {
        //hook 插件动态加载
        Thread {
            Logger.log(tag, "HookPlugin,doInject()")
            // Run in sequence on one thread, so each hook starts only after the previous one
            // returns.
            classLoaderHook.pluginHook(context)
            resourceHook.pluginHook(context)
            providerHook.pluginHook(context)
            Logger.log(tag, "HookPlugin,doInject() done")
            // 注入完成后在主线程中处理
            MainThreadHandler().post {
                notifyWaitBlock()
            }
        }.start()
    }

    /**
     * 外部检测hook是否初始化完成
     */
    fun checkInit(block: () -> Unit) {
        // The block runs at once only when all three hooks report done and no earlier block is queued.
        // Otherwise it is queued and runs on the main thread after injection.
        if (hasInit() && blockList.isEmpty()) {
            block.invoke()
        } else {
            waitForInit(block)
        }
    }

    private fun waitForInit(function: () -> Unit) {
        blockList.add(function)
    }

    private fun notifyWaitBlock() {
        // Runs blocks in the order they were added, then clears the list so each block runs once
        // per notify.
        Logger.log(tag, " notifyWaitBlock()," + blockList.size)
        for (it in blockList) {
            it.invoke()
        }
        blockList.clear()
    }

    /**
     * 获取hook是否初始化完成
     */
    private fun hasInit(): Boolean {
        // A single false keeps checkInit queuing, e.g. class loader and resources hooked but
        // provider not yet.
        return classLoaderHook.isClassloaderHooked() && resourceHook.hasResourceHook() && providerHook.hasPluginProviderHook()
    }

    // --------------------代理接口-----------------------

    /**
     * 当前插件所在的ClassLoader
     */
    fun currentClassLoader(): ClassLoader? {
        return classLoaderHook.getCurrentClassLoader()
    }

    /**
     * hook后的资源
     */
    fun getHookResources(): Resources? {
        return resourceHook.getMultiResources()
    }

}
