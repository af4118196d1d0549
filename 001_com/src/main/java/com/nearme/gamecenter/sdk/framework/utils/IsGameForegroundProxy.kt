/*
 * Decides whether the game is in the foreground by routing each of the three interface queries
 * through a dynamic proxy. The proxy picks between the SdkUtil-based checks and HookChecker
 * according to a two-digit cloud config mode that is read once at construction. The constructor
 * blocks for up to one second in loadCloudConfig, parses the mode into two flags, and wraps the
 * old logic in AgentHandler. Each public override delegates to the proxy, whose handler may run
 * both checks, compare them and report agreement or disagreement through StatHelper. An exception
 * inside the handler is logged and reported, and the call returns the result set so far, which
 * starts as false.
 */
package com.nearme.gamecenter.sdk.framework.utils

import android.content.Context
import com.talmerel.base.inter.IIsGameForegroundProxy
import com.nearme.game.sdk.common.hook.HookChecker
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.logger.convert.util.ThrowableUtil
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 检查游戏是否在前台的逻辑代理
 * 功能目标：
 * 1、新老逻辑的结果做一致性对比；
 * 2、观测不同来源的结果返回；
 */
class IsGameForegroundProxy : IIsGameForegroundProxy {

    private val tag = "IsGameForegroundProxy"
    /**
     * Hosts whose ScreenUtil.getSdkVersion() is below this value ignore both flags and get the
     * SdkUtil answer directly.
     */
    private val supportedSDKVersion = 233

    //老逻辑，本类构建时初始化
    private val sdkUtilLogic: IIsGameForegroundProxy = object : IIsGameForegroundProxy {
        // This object is the target that AgentHandler invokes reflectively; each override forwards
        // to a static SdkUtil check.
        override fun isGameForeground(context: Context): Boolean {
            return SdkUtil.isGameForeground(context)
        }
        // Backed by the process-based SdkUtil check rather than by a method with the same name.
        override fun isGameActivityForeground(context: Context): Boolean {
            return SdkUtil.isGameForegroundByProcess(context)
        }
        override fun isGameAppForeground(context: Context): Boolean {
            return SdkUtil.isGameAppForeground(context)
        }
    }
    /**
     * Taken from the first digit of the mode string; it decides whether the SdkUtil result is
     * computed and compared with HookChecker.
     */
    private val isNewLogic: Boolean
    /**
     * Taken from the second digit; in both branches it decides whether HookChecker's result is
     * returned to the caller.
     */
    private val needCompareResult: Boolean
    private val logicProxyObject: IIsGameForegroundProxy

    init {
        val CHECK_FOREGROUND_RESULT_MODE: String = loadCloudConfig()
        // Each digit is read separately. "10" runs both checks, reports the comparison and returns
        // SdkUtil's result; "11" does the same but returns HookChecker's result; "01" returns
        // HookChecker's result alone with no comparison; "00" returns SdkUtil's result alone.
        isNewLogic = CHECK_FOREGROUND_RESULT_MODE[0].digitToInt() == 1
        needCompareResult = CHECK_FOREGROUND_RESULT_MODE[1].digitToInt() == 1
        // The proxy implements only the interface, so every call on logicProxyObject reaches
        // AgentHandler.invoke with the Method being called.
        logicProxyObject = Proxy.newProxyInstance(
            sdkUtilLogic.javaClass.classLoader,
            arrayOf<Class<*>>(IIsGameForegroundProxy::class.java),
            AgentHandler(sdkUtilLogic)
        ) as IIsGameForegroundProxy
    }


    /**
     * 代理处理者
     */
    private inner class AgentHandler(private val proxied: IIsGameForegroundProxy) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            // Stays false when there are no arguments, when the proxied method returns null, or
            // when an exception is thrown before any result is assigned.
            var result: Any? = false
            args?.let { args ->
                val context: Context? = (if (args.isNotEmpty()) args[0] else null) as Context
                // Only the first argument serves as the context, while all arguments are still
                // forwarded unchanged to the proxied method.
                context?.let {
                    try {
                        //SDK版本小于支持的SDK版本
                        if (ScreenUtil.getSdkVersion() < supportedSDKVersion) {
                            // Because let is inline, this return leaves invoke itself, so older
                            // hosts skip comparison and reporting entirely.
                            result = method.invoke(proxied, *args) ?: false
                            return result
                        }
                        if (isNewLogic) {
                            // The old result is computed first so that compareAndTrack has both
                            // values before the flag picks which one to return.
                            val oldLogicResult = (method.invoke(proxied, *args) ?: false) as Boolean
                            //新逻辑
                            val foregroundHelperResult = HookChecker.isHooked(context)
                            //记录对比的结果
                            compareAndTrack(oldLogicResult, foregroundHelperResult, method.name, context)
                            result = if (needCompareResult) {
                                foregroundHelperResult
                            } else {
                                oldLogicResult
                            }
                        } else {
                            //老逻辑
                            if (needCompareResult) {
                                // In this branch SdkUtil is never called and nothing is compared
                                // or reported.
                                val foregroundHelperResult = HookChecker.isHooked(context)
                                result = foregroundHelperResult
                                GameLogger.logDebug(tag, "${method.name}() isNewLogic:$needCompareResult, result:$result")
                            } else {
                                result = (method.invoke(proxied, *args) ?: false) as Boolean
                                GameLogger.logDebug(tag, "${method.name}() isNewLogic:$needCompareResult, result:$result")
                            }
                        }
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException, so e.message may be null here;
                        // trackInvokeAbnormal then reports an empty string.
                        GameLogger.logDebug(tag, "${method.name}() occur an exception,${e.message}")
                        trackInvokeAbnormal(context, e.message)
                    }
                }
            }
            return result
        }
    }

    companion object {
        //结果一致时的调用计数，所有实例共用
        private var invokeSucCount = 0
    }

    /**
     * 对比结果打印，并且上报
     * 结果一致时每1000次只上报1次
     */
    private fun compareAndTrack(oldLogicResult: Any?, newLogicResult: Boolean, methodName: String, context: Context) {
        val isEqualed: Boolean = newLogicResult == oldLogicResult
        GameLogger.logDebug(tag, "$methodName() isEqualed:$isEqualed, oldLogicResult:$oldLogicResult,newLogicResult:$newLogicResult")
        // Every mismatch is reported together with the current stack trace, while matches go
        // through the sampling counter.
        if (!isEqualed) {
            val resultMsg = "sdkUtilResult:$oldLogicResult,foregroundHelperResult:$newLogicResult "
            val stackTrackMsg = ThrowableUtil.currentStackTrace()
            GameLogger.logDebug(tag, "$methodName() Inconsistent results detected. $resultMsg")
            GameLogger.logDebug(tag, stackTrackMsg)
            // 新老逻辑结果不一致的情况上报
            trackCompareAbnormal(resultMsg, stackTrackMsg!!, context)
        } else {
            // 新老逻辑结果一致的情况上报，每1000次上报一次
            trackCompareNormal(context)
        }
    }

    /**
     * 上报对比结果，正常上报
     */
    private fun trackCompareNormal(context: Context) {
        // Matches are reported when the counter is zero, that is on the 1st, 1001st, 2001st
        // matching call and so on; after 1000 increments the counter resets to 0.
        if (invokeSucCount == 0) {
            val arg: MutableMap<String, String> = HashMap()
            arg["isNormal"] = "true"
            StatHelper.reportMap(context, "10007", "1000730", null, arg, false)
        }
        invokeSucCount++
        if (invokeSucCount >= 1000) {
            invokeSucCount = 0
        }
    }

    /**
     * 上报对比结果，不正常上报
     */
    private fun trackCompareAbnormal(resultMsg: String, stackTrackMsg: String, context: Context) {
        // Mismatches, invocation failures and sampled matches share the same event ids and are
        // told apart only by isNormal and the extra keys.
        val arg: MutableMap<String, String> = HashMap()
        arg["isNormal"] = "false"
        arg["resultMsg"] = resultMsg
        arg["stackTrackMsg"] = stackTrackMsg
        StatHelper.reportMap(context, "10007", "1000730", null, arg, false)
    }

    /**
     * 上报对比结果，不正常上报
     */
    private fun trackInvokeAbnormal(context: Context, message: String?) {
        val arg: MutableMap<String, String> = HashMap()
        arg["isNormal"] = "false"
        arg["resultMsg"] = "false"
        // Substituting an empty string keeps the map's values non-null when the exception has no
        // message.
        arg["stackTrackMsg"] = message ?: ""
        StatHelper.reportMap(context, "10007", "1000730", null, arg, false)
    }

    /**
     * 加载云控配置
     * 从单例缓存中直接获取，设置超时时间，超时后返回默认值
     */
    private fun loadCloudConfig(): String {
        // This default is returned unchanged if the callback does not run within the wait.
        var CHECK_FOREGROUND_RESULT_MODE = "00" //默认老逻辑，不对比
        // The latch turns the asynchronous callback into a blocking wait of up to one second on
        // the constructing thread.
        val latch = CountDownLatch(1)
        CloudConfigImpl.getInstance()
            .cloudConfigWithCache(
                "CheckForegroundResultMode", "00",
                object : AsyncResult<String?> {
                    override fun onResult(cloudConfigResult: String?) {
                        // A null config falls back to "00"; a value that arrives after the wait
                        // has ended no longer affects what is returned.
                        CHECK_FOREGROUND_RESULT_MODE =
                            if (cloudConfigResult == null) "00" else cloudConfigResult
                        GameLogger.logDebug(tag, "cloudConfigWithCache#onResult:$CHECK_FOREGROUND_RESULT_MODE")
                        latch.countDown()
                    }
                })
        try {
            // await returns false on timeout, and an interrupt is only logged; in both cases the
            // current value is returned.
            if (latch.await(1000, TimeUnit.MILLISECONDS)) {
                GameLogger.logDebug(
                    tag,
                    "IsGameForegroundProxy(), CHECK_FOREGROUND_RESULT_MODE = $CHECK_FOREGROUND_RESULT_MODE"
                )
            }
        } catch (e: Exception) {
            GameLogger.logError(tag, e.message)
        }
        return CHECK_FOREGROUND_RESULT_MODE
    }

    /**
     * Routing all three overrides through the proxy applies the SDK version gate, the mode flags
     * and the reporting to each of them in the same way.
     */
    override fun isGameForeground(context: Context): Boolean {
        return logicProxyObject.isGameForeground(context)
    }

    override fun isGameActivityForeground(context: Context): Boolean {
        return logicProxyObject.isGameActivityForeground(context)
    }
    override fun isGameAppForeground(context: Context): Boolean {
        return logicProxyObject.isGameAppForeground(context)
    }

}
