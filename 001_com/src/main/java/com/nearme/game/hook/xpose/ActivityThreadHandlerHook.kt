/*
 * Guards framework message handling on the main thread by replacing the callback of
 * ActivityThread's mH handler through reflection. doSafeHook calls hookH, which first checks the
 * enable switch and the package whitelist read from shared preferences, and only then installs the
 * callback. The callback runs mH's own handleMessage itself and returns true, so dispatchMessage
 * does not run it a second time. An exception whose message contains one of the whiteStack texts
 * is swallowed and reported through a stat class loaded with PluginHook's class loader, while any
 * other exception is rethrown.
 */
package com.nearme.game.hook.xpose

import android.content.Context
import android.os.Handler
import android.os.Message
import com.nearme.game.config.Logger
import com.nearme.game.hook.PluginHook
import com.nearme.game.hook.reflect.utils.ReflectUtils

/**
 * 因xpose框架引起的crash不处理将导致游戏中心crash，这里做一层保护
 */
class ActivityThreadHandlerHook {

    val TAG = "ActivityThreadHandlerHook"

    //过滤的内部crash栈
    private val whiteStack: Array<String> = arrayOf(
        "Attempt to invoke virtual method 'android.content.res.Configuration android.content.res.Resources.getConfiguration()",
        "Attempt to read from field 'android.app.Activity android.app.ActivityThread\$ActivityClientRecord.activity' on a null object reference",
        "java.lang.RuntimeException: Adding window failed",
        "java.lang.RuntimeException: Could not read input channel file descriptors from parcel"
    )

    //过滤的游戏包名
    private var whiteGamePkg = "\"com.tuyoo.fish3d2.astore.nearme.gamecenter\",\"com.tuyoo.fish3d.nearme.gamecenter\",\"com.tuyoo.fish3d.astore.nearme.gamecenter\",\"com.yhhy.whrhx.nearme.gamecenter\",\"com.miniworldroyale.nearme.gamecenter\",\"com.zlongame.coside.nearme.gamecenter\","+
                       "\"com.enjoymi.sgzj2.nearme.gamecenter\",\"com.tuyoo.xxbyue4.nearme.gamecenter\",\"com.dianhun.m3g.nearme.gamecenter\""

    /**
     * Any Throwable from the reflection in hookH is reported under category 10007 and event
     * 20000000 instead of reaching the caller.
     */
    fun doSafeHook(context: Context) {
        try {
            hookH(context)
        } catch (e: Throwable) {
            e.printStackTrace()
            //数据计入内部错误中
            uploadHookExceptionData(context, "10007", "20000000", e)
        }
    }

    /**
     * The enable check runs before the whitelist, and a whitelisted package never gets the
     * callback.
     */
    private fun hookH(context: Context) {
        if (!isNeedHook(context)) {
            Logger.info(TAG, "not need hookH()...")
            return
        }

        if (isWhiteGamePkg(context)) {
            Logger.info(TAG, "isWhiteGamePkg, not need hookH()...")
            return
        }
        Logger.info(TAG, "start hookH()...")
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val sCurrentActivityThread = activityThreadClass.getDeclaredField("sCurrentActivityThread")
        sCurrentActivityThread.isAccessible = true
        // sCurrentActivityThread is static, so it is read with a null receiver.
        val currentActivityThread = sCurrentActivityThread.get(null)
        val mh = activityThreadClass.getDeclaredField("mH")
        mh.isAccessible = true
        val handler = mh.get(currentActivityThread) as Handler
        val mCallback = Handler::class.java.getDeclaredField("mCallback")
        mCallback.isAccessible = true
        // This overwrites whatever mCallback held before.
        mCallback.set(handler, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                try {
                    handler.handleMessage(msg)
                } catch (e: Exception) {
                    // An exception with a null message is rethrown unchanged, because matching
                    // works only on the message text.
                    val msg = e.message ?: throw e
                    if (msg != null) {
                        // For example, a message containing "Attempt to invoke virtual method
                        // 'android.content.res.Configuration
                        // android.content.res.Resources.getConfiguration()" is swallowed and
                        // reported, while any other text is rethrown. Only Exception is caught, so
                        // Errors pass through.
                        if (!needProtect(msg)) {
                            throw e
                        }
                        e.printStackTrace()
                        //数据计入内部错误中
                        uploadHookExceptionData(context, "10007", "20000000", e)
                    }
                }
                return true
            }
        })
    }

    private fun isWhiteGamePkg(context: Context): Boolean {
        val pkgName = context.applicationContext.packageName
        // The value is split on commas and the surrounding quotes are trimmed, so "\"a.b\""
        // becomes a.b. A stored empty string gives [""], which matches no package name.
        val whiteGamePkgArray = getXposeConfig(context, "hookHWhitePkgName", whiteGamePkg).split(",").map { it.trim('"') }
        return if (whiteGamePkgArray.isEmpty()) {
            false
        } else whiteGamePkgArray.contains(pkgName)
    }

    /**
     * "1", the default, hooks only if the XposedBridge class can be found; a null result or a
     * throw counts as absent. "0" hooks unconditionally, and any other value disables the hook.
     */
    private fun isNeedHook(context: Context): Boolean {
        val isEnable = getXposeConfig(context, "hookH_enable", "1")
        when (isEnable) {
            "1" -> try {
                val clazz = ReflectUtils.findClass("de.robv.android.xposed.XposedBridge")
                return clazz != null //判断xpose框架是否存在，如果存在才需要hookH
            } catch (ignore: Throwable) {
                return false
            }

            "0" -> return true
            else -> return false
        }
    }

    /**
     * 从sp中读取云端配置开关
     */
    private fun getXposeConfig(context: Context, configKey: String, defaultValue: String): String {
        Logger.debug(TAG, "getXposeConfig：configKey = $configKey , defaultValue = $defaultValue")
        // A missing key falls back to defaultValue.
        val prefs = context.getSharedPreferences("com.nearme.gamecenter.open", Context.MODE_PRIVATE)
        val xPoseHookResult = prefs?.getString(configKey, defaultValue) ?: defaultValue
        Logger.debug(TAG, "xpose配置开关值：xPoseHookResult = $xPoseHookResult")
        return xPoseHookResult
    }

    /**
     * Does a substring match of the exception message against each whiteStack entry.
     */
    private fun needProtect(stack: String): Boolean {
        for (strCrash in whiteStack) {
            if (stack.contains(strCrash)) {
                return true
            }
        }
        return false
    }


    /**
     * Loads the stat class without initializing it and calls onKeyEvent statically, with error_msg
     * set to the exception's toString(). Any failure is ignored, so reporting never throws out of
     * the callback.
     */
    private fun uploadHookExceptionData(context: Context, statCategory: String, event: String, exceptionInfo: Throwable) {
        try {
            var clazz: Class<*> = Class.forName("com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil",
                false, PluginHook.getInstance().currentClassLoader())

            val method = ReflectUtils.findMethod(clazz, "onKeyEvent",
                    Context::class.java, String::class.java, String::class.java, Map::class.java)

            val map = HashMap<String, String>()
            map["error_msg"] = exceptionInfo.toString()
            method.invoke(null, context, statCategory, event, map)
        } catch (e: Throwable) {
        }
    }

    companion object {}
}
