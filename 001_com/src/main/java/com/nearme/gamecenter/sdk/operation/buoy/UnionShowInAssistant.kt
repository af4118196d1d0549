/*
 * Decides whether the buoy may be shown, based on whether the remote side reached through
 * IServiceBridge reports it has already shown one. hasShowInAssistant runs the query on
 * TaskExecutor and posts the inverted answer to the main looper. The query sends the package name
 * over the bridge. When no reply comes, it falls back to the cached hasShow value or to
 * showDefault, depending on the connection status. Both the bridge replies and hasShow() write
 * that shared cache, and hasShow(true) also hides the buoy on the main thread.
 */
package com.nearme.gamecenter.sdk.operation.buoy

import android.os.Handler
import android.os.Looper
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.gamecenter.sdk.base.basic.SdkBasicUtil
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.buoy.presenter.BuoyPresenter

object UnionShowInAssistant {

    /**
     * Stays null until the bridge returns a Boolean hasShowUnion or hasShow() is called. It serves
     * as the fallback when the bridge gives no reply.
     */
    private var hasShow: Boolean? = null

    /**
     * When this is non-null, hasShowRemoteFromAssistantOrCache returns it without calling the
     * bridge.
     */
    private var showRemoteAssistantCache: Boolean? = null

    fun setShowRemoteAssistantCache(showRemoteAssistantCache: Boolean?) {
        this.showRemoteAssistantCache = showRemoteAssistantCache
    }

    /**
     * The callback receives true when the remote side has not shown the buoy. It is called on the
     * main thread even though the query runs on TaskExecutor.
     */
    fun hasShowInAssistant(callback: BuoyPresenter.CanShowCallback?, ) {
        // 使用主线程 回调
        val innerCallback = BuoyPresenter.CanShowCallback { canShow -> postCanShowToMain(callback, canShow) }
        TaskExecutor.INSTANCE.execute {
            queryAndNotify(innerCallback)
        }
    }

    private fun postCanShowToMain(callback: BuoyPresenter.CanShowCallback?, canShow: Boolean) {
        Handler(Looper.getMainLooper()).post(
            Runnable {
                notifyCanShow(callback, canShow)
            })
    }

    private fun notifyCanShow(callback: BuoyPresenter.CanShowCallback?, canShow: Boolean) {
        callback?.canShow(canShow)
    }

    private fun queryAndNotify(wrapper: BuoyPresenter.CanShowCallback) {
        // Inverted: shown remotely means the buoy should not show here.
        wrapper.canShow(!queryHasShow())
    }

    private fun queryHasShow(): Boolean {
        // 开关为 -1 时走默认逻辑
        GameLogger.logInfo("hasShowInAssistant", "doQueryAsync()")
        val preloadInterface = ServiceLocator.getService(PreloadInterface::class.java)
        if (preloadInterface != null) {
            val sdkSwitchDto = preloadInterface.sdkSwitchDto
            // If preloadInterface or its sdkSwitchDto is missing, or the switch holds any other
            // value, the bridge query below decides.
            if (sdkSwitchDto != null && sdkSwitchDto.canAssistantShow == -1L) {
                GameLogger.logInfo("hasShowInAssistant", "showDefult")
                return showDefault()
            }
        }
        return hasShowRemoteFromAssistant()
    }

    fun hasShowRemoteFromAssistantOrCache(): Boolean {
        return showRemoteAssistantCache ?: hasShowRemoteFromAssistant()
    }

    /**
     * 是否在游戏空间浮标展示过浮标
     */
    fun hasShowRemoteFromAssistant(): Boolean {
        GameLogger.logInfo("hasShowInAssistant", "hasShowRemoteFromAssistant() start")
        val bridge = ServiceLocator.getService(IServiceBridge::class.java) ?: return false
        val rawPackageName = SdkUtil.getPackageName()
        val packageName = rawPackageName ?: ""
        GameLogger.logInfo("hasShowInAssistant", "pkgName is $packageName")
        val args: HashMap<String, Any> = HashMap()
        args["pkgName"] = packageName
        // 请求没有返回结果时, 按连接状态返回上次缓存的结果或默认值
        val buff = bridge.invokeWithResult(100, MapCodec.encode(args))
        if (buff == null || buff.isEmpty()) {
            val cache = hasShow
            GameLogger.logInfo("hasShowInAssistant",
                "bridge.connectStatus():" + bridge.connectStatus())
            // For status -1 or 2 with no cache, control falls through to the generic fallback,
            // which also returns showDefault. So only status 1 ignores an existing cache. For
            // example, with status 1 and a cache of true, the result is showDefault, while status
            // 0 returns true.
            if (bridge.connectStatus() == -1 || bridge.connectStatus() == 2) {
                if (cache != null) {
                    GameLogger.logInfo("hasShowInAssistant", "hasShowRemoteFromAssistant(): return cache (cache = $cache)")
                    return cache
                }
            }
            if (bridge.connectStatus() == 1) {
                GameLogger.logInfo("hasShowInAssistant", "hasShowRemoteFromAssistant(): return showDefault (showDefault = ${showDefault()})")
                return showDefault()
            }
            GameLogger.logInfo("hasShowInAssistant", "buff == null || buff.isEmpty()")
            if (cache != null) {
                GameLogger.logInfo("hasShowInAssistant", "hasShowRemoteFromAssistant(): return cache (cache = $cache)")
                return cache
            }
            GameLogger.logInfo("hasShowInAssistant", "hasShowRemoteFromAssistant(): return showDefault (showDefault = ${showDefault()})")
            return showDefault()
        }
        GameLogger.logInfo("hasShowInAssistant", "handleHasShowUnion,TYPE_INVOKE_HAS_SHOW_UNION:" + Thread.currentThread().name + "," + buff.size + "," + packageName)
        // A payload that does not decode to a HashMap returns showDefault and leaves the cache
        // untouched.
        val result: HashMap<*, *> = MapCodec.decode(buff) as? HashMap<*, *> ?: return showDefault()
        GameLogger.logInfo("hasShowInAssistant", "handleHasShowUnion,TYPE_INVOKE_HAS_SHOW_UNION:$result")
        // A missing or non-Boolean hasShowUnion keeps the previous cache, and that cache is still
        // returned if it is set.
        val hasShowUnion = result["hasShowUnion"] as? Boolean
        hasShowUnion?.let {
            hasShow = it
        }
        return hasShow ?: showDefault()
    }

    /**
     * True only when both the OS version check and the game space jump check pass.
     */
    private fun showDefault(): Boolean {
        return osVersionIs113() && SdkUtil.checkGameSpaceSupportJump(SdkUtil.getApplicationContext())
    }

    /**
     * 是否是原生11.3
     */
    private fun osVersionIs113(): Boolean = SdkBasicUtil.checkOsVersion(22)


    fun sendShowBuoyResult(result: Boolean) {
        val bridge = ServiceLocator.getService(IServiceBridge::class.java)
        if (bridge == null) {
            GameLogger.logInfo("AssistantCanShowUnion", "service bridge is null")
            return
        }
        val arguments: HashMap<String, Any> = HashMap()
        // If reading the game package name throws, the map is still sent, holding only showResult.
        try {
            arguments["showResult"] = result
            val packageName = ScreenUtil.getGamePkgName()
            arguments["pkgName"] = packageName
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        bridge.invoke(5, MapCodec.encode(arguments))
    }

    fun hasShow(hasBeenShow: Boolean) {
        GameLogger.logInfo("hasShowInAssistant", "hasShow:$hasBeenShow")
        // Stored so that later bridge misses can fall back to this value.
        hasShow = hasBeenShow
        if (hasBeenShow) {
            hideBuoy()
        }
    }

    private fun hideBuoy() {
        GameLogger.logInfo("hasShowInAssistant", "doHideBuoy")
        // Posted to the main looper, and hideBuoyNow catches Throwable, so a failure while hiding
        // is only logged.
        Handler(Looper.getMainLooper()).post { hideBuoyNow() }
    }

    private fun hideBuoyNow() {
        try {
            val operationInterface =
                ServiceLocator.getService(OperationInterface::class.java)
            operationInterface?.hideBuoy()
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }
    }
}
