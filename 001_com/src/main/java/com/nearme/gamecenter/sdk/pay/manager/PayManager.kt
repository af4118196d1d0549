/*
 * Decides whether pre-order payment is enabled by combining a cloud switch with a cloud-configured
 * version threshold. getServerPrePay is the entry point and turns the combined result into "Y" or
 * "N". Each check starts an asynchronous CloudConfigImpl request and then blocks the calling
 * thread on a CountDownLatch for up to 1000 ms. It returns whatever value its captured variable
 * holds at that moment. Because && short-circuits, the version lookup runs only when the switch is
 * on, so one call can block for about two seconds.
 */
package com.nearme.gamecenter.sdk.pay.manager

import android.content.Context
import android.text.TextUtils
import com.talmerel.base.inter.VersionInterface
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.belraren.ServiceLocator
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object PayManager {

    fun getServerPrePay(context: Context, preOrderPayDefaultSwitch: Boolean): String {
        val isPreOrderPayModel = isPreOrderPayModel(context, preOrderPayDefaultSwitch)
        GameLogger.logDebug("PayManager", "getServerPrePay() 预下单模式综合结果 isPreOrderPayModel = $isPreOrderPayModel")
        return if (isPreOrderPayModel) "Y" else "N"
    }

    /**
     * 是否开启预下单支付
     */
    fun isPreOrderPayModel(context: Context, preOrderPayDefaultSwitch: Boolean): Boolean {
        return isPreOrderPayEnabled(context,preOrderPayDefaultSwitch)
    }

    /**
     * 是否开启预下单支付
     */
    private fun isPreOrderPayEnabled(context: Context, preOrderPayDefaultSwitch: Boolean): Boolean {
        return getPreOrderPaySwitch(preOrderPayDefaultSwitch) && isPrePayUnionVersionCode(context)
    }

    /**
     * 判断当前版本是否高于云控配置的版本
     */
    private fun isPrePayUnionVersionCode(context: Context): Boolean {
        // Starts as true. When no VersionInterface service is registered, or the config answer
        // does not arrive before the wait ends, the version check passes.
        var isPrePayBlackPluginVersion = true
        val versionService =
            ServiceLocator.getService(VersionInterface::class.java)
        if (versionService != null) {
            val currentCode =
                versionService.getSdkVersion(context)
            GameLogger.logDebug("PayManager", "isPrePayUnionVersionCode：currentCode = $currentCode")
            val latch = CountDownLatch(1)
            CloudConfigImpl.getInstance().cloudConfig(
                "PreOrderPayBlackPluginVersionCode",
                "4070200", object : AsyncResult<String?>{
                    override fun onResult(result: String?) {
                        GameLogger.logDebug(
                            "PayManager",
                            "plugin预下单配置版本：result = $result"
                        )
                        // 结果为空时视为未通过
                        isPrePayBlackPluginVersion = result?.let {
                            val realResult =
                                if (TextUtils.isEmpty(it)) null else it
                            realResult?.let {
                                currentCode > it.toInt()
                            }
                        } ?: false
                        latch.countDown()
                    }
                })

            try {
                // The await result only decides whether to log. On timeout the method falls
                // through and returns the current flag.
                if (latch.await(1000, TimeUnit.MILLISECONDS)) {
                    GameLogger.logDebug("PayManager", "plugin预下单配置结果：isPrePayBlackPluginVersion = $isPrePayBlackPluginVersion")
                }
            } catch (e: Exception) {
                GameLogger.logError("PayManager", e)
            }
        }
        return isPrePayBlackPluginVersion
    }



    private fun getPreOrderPaySwitch(preOrderPayDefaultSwitch: Boolean): Boolean {
        val latch = CountDownLatch(1)
        // Keeps the caller's default when the callback passes null or arrives after the 1000 ms
        // wait.
        var preOrderPaySwitch  = preOrderPayDefaultSwitch
        CloudConfigImpl.getInstance().cloudSwitch(
            "PreOrderPaySwitch",
            preOrderPayDefaultSwitch, object : AsyncResult<Boolean?>{
                override fun onResult(result: Boolean?) {
                    GameLogger.logDebug(
                        "PayManager",
                        "getPreOrderPaySwitch() 预下单云控开关结果值 = $result"
                    )
                    // A null result leaves the earlier value, which is the caller's default, in
                    // place.
                    preOrderPaySwitch = if (result != null) result else preOrderPaySwitch
                    latch.countDown()
                }
            })
        try {
            // A timeout skips only the log line. The method still returns preOrderPaySwitch as it
            // stands.
            if (latch.await(1000, TimeUnit.MILLISECONDS)) {
                GameLogger.logDebug("PayManager", "getPreOrderPaySwitch(), preOrderPaySwitch = $preOrderPaySwitch")
            }
        } catch (e: Exception) {
            GameLogger.logError("PayManager", e)
        }
        return preOrderPaySwitch
    }
}
