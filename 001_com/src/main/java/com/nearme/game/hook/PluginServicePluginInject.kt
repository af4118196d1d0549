/*
 * Forwards a plugin service's lifecycle events (init, create, destroy and incoming messages) to
 * the LayerServiceAction object, together with a Handler instance of LayerHandler loaded through
 * PluginHook's current class loader. Each forwarding call goes through checkInit, which waits on
 * PluginHook's own checkInit and, while no handler exists yet, builds one and hands it the stored
 * service and proxy by reflection. onServiceOnCreate installs the hook with the service as context
 * first. If the handler's setService method cannot be found, ClassLoaderHolder is pointed at
 * ApiPluginService's class loader and the handler is built once more.
 */
package com.nearme.game.hook

import android.app.Service
import android.content.Context
import android.os.Handler
import android.os.Message
import com.nearme.game.config.Logger
import com.nearme.game.hook.plugin.loader.ClassLoaderHolder
import com.nearme.game.hook.layer.LayerServiceAction
import com.nearme.game.service.ui.service.ApiPluginService
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import dalvik.system.DexClassLoader
import java.lang.reflect.Method

class PluginServicePluginInject {

    /**
     * 通过 pluginHook.currentClassLoader() 加载的 LayerHandler 实例
     */
    private var handler: Handler? = null;

    /**
     * 服务生命周期及消息的处理逻辑
     */
    private var serviceAction: LayerServiceAction?;

    /**
     * 相关的服务，当前调用的服务实例
     */
    private var mService: ApiPluginService? = null;
    /**
     * Host-side Service passed to the handler's setService together with mService; both are
     * overwritten by every onServiceInit and onServiceOnCreate call.
     */
    private var mProxy: Service? = null;

    /**
     * Hook总入口处
     */
    private val pluginHook = PluginHook.getInstance()

    init {
        // Null if obtaining LayerServiceAction throws, in which case every lifecycle call reaches
        // the ?. calls and does nothing.
        serviceAction = initServiceAction()
    }

    companion object {
    }

    /**
     * 重新创建Handler
     */
    private fun createLayerHandler(): Handler? {
        var handler: Handler? = null
        try {
            val classLoader = pluginHook.currentClassLoader()
            Logger.log("PluginServicePluginInject", " handler()," + classLoader);
            // Passing false loads the class without running its static initializers; it needs a
            // public no-argument constructor, and as? turns an instance that is not a Handler into
            // null.
            handler = Class.forName("com.nearme.game.hook.layer.LayerHandler", false, classLoader).newInstance() as? Handler
            if (handler is Handler) {
                Logger.log("PluginServicePluginInject", "o is handler," + handler);
            } else {
                Logger.log("PluginServicePluginInject", "o is not handler," + handler);
                handler = null;
            }
        } catch (err: Exception) {
            Logger.log("PluginServicePluginInject", "err:" + err)
            handler = null;
        }
        return handler;
    }

    /**
     * 获取 LayerServiceAction 实例，失败时返回null
     */
    @Synchronized
    private fun initServiceAction(): LayerServiceAction? {
        return try {
            LayerServiceAction;
        } catch (err: Exception) {
            Logger.log("PluginServicePluginInject", "err:" + err)
            err.printStackTrace()
            null;
        }
    }

    /**
     * Only records the service pair; whichever pair is stored when checkInit first runs is the one
     * handed to the new handler.
     */
    fun onServiceInit(service: ApiPluginService, proxy: Service) {
        Logger.log("PluginServicePluginInject", "onServiceInit(),service=" + service + "，proxy=" + proxy)
        mService = service
        mProxy = proxy
        checkInit {
            serviceAction?.onInit(handler)
        }
    }

    fun onServiceOnCreate(service: ApiPluginService, proxy: Service) {
        Logger.log("PluginServicePluginInject", "onServiceOnCreate(),service=" + service + "，proxy=" + proxy)
        mService = service;
        mProxy = proxy;
        // Installs the hook before checkInit runs; onServiceInit does not do this.
        attachContext(service);
        checkInit {
            Logger.log("PluginServicePluginInject", "onServiceOnCreate() has init," + serviceAction)

            serviceAction?.onCreate(handler)
        }
    }

    /**
     * 重新创建Handler，并通过反射将服务设置给它
     */
    private fun setService(s: ApiPluginService?, service: Service?) {
        val layerHandler = createLayerHandler()
        handler = layerHandler
        Logger.log("PluginServicePluginInject", "setService s:" + s + "::" + s?.classLoader);
        Logger.log("PluginServicePluginInject", "setService s:" + service + "::" + service?.classLoader);
        Logger.log("PluginServicePluginInject", "setService s:" + handler + "::" + handler?.javaClass?.classLoader);
        if (layerHandler == null) {
            return
        }
        var method: Method? = null
        try {
            // getMethod matches exact parameter classes, so it fails if the handler's loader
            // resolves ApiPluginService or Service to different Class objects than this class
            // sees.
            method = layerHandler.javaClass.getMethod(
                "setService",
                ApiPluginService::class.java, Service::class.java
            )
        } catch (e: Throwable) {
            // Fallback retries once: after swapping the loader and rebuilding the handler, a
            // second lookup failure is only logged and method stays null.
            replaceDexPluginClassLoader();
            handler = createLayerHandler()
            handler?.let {
                try {
                    method = it.javaClass.getMethod(
                        "setService",
                        ApiPluginService::class.java, Service::class.java
                    )
                } catch (e: Throwable) {
                    GameLogger.logInfo(
                        "PluginServicePluginInject",
                        e.stackTraceToString()
                    )
                }
            }
        }
        // With method null nothing is invoked, yet handler keeps the new instance, so checkInit
        // will not call setService again.
        method?.invoke(handler, s, service)
        Logger.log("PluginServicePluginInject", "setService e:" + s + "," + service);
    }


    private fun replaceDexPluginClassLoader() {
        kotlin.runCatching {
            GameLogger.logInfo(
                "PluginServicePluginInject",
                "replaceDexPluginClassLoader" + ApiPluginService::class.java.classLoader?.toString()
            );
            // The cast throws if that loader is not a DexClassLoader; runCatching then leaves
            // ClassLoaderHolder unchanged.
            ClassLoaderHolder.dexClassLoader = ApiPluginService::class.java.classLoader as DexClassLoader
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * handler, mService and mProxy are not cleared here, so they stay referenced after destroy.
     */
    fun onServiceDestroy() {
        checkInit {
            serviceAction?.onDestroy(handler)
        }
    }

    fun handleMessage(msg: Message) {
        Logger.log("PluginServicePluginInject", "handleMessage()," + msg.hashCode() + "," + msg)
        // Forwards a pooled copy so the block does not depend on the caller's message object,
        // which the caller may recycle.
        val newMsg = Message.obtain(msg);
        checkInit {
            serviceAction?.onHandleMsg(handler, newMsg)
        }
    }


    fun getService(): ApiPluginService? {
        return mService;
    }

    /**
     * 获得私有的handler对象
     */
    fun getHandler(): Handler? {
        // Null until a checkInit block has run and handler creation succeeded.
        return handler;
    }

    /**
     * 获得服务实例处理类
     */
    fun getServiceAction(): LayerServiceAction? {
        return serviceAction;
    }

    fun attachContext(context: Context) {
        pluginHook.install(context)
    }

    /**
     * 在 PluginHook 完成初始化后执行，Handler 未创建时先设置服务
     */
    fun checkInit(block: () -> Unit) {
        pluginHook.checkInit {
            // setService runs on the first checkInit and again on every later one for as long as
            // handler creation keeps failing.
            if (handler == null) {
                setService(mService, mProxy);
            }
            // Runs even when handler is still null, so serviceAction may receive a null handler.
            block();
        }
    }

}
