/*
 * Loads the repeat-order setting once, while the object is built: the constructor asks for a
 * '#'-separated cloud string, waits up to one second for it, and splits it into an on/off flag, a
 * type number and an expiry in seconds. Any value the string does not supply keeps its default:
 * enabled, type 2, 600 seconds. The accessors only read what the constructor parsed, and the
 * expiry is turned into milliseconds when it is read.
 */
package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * <b>类   名：</b>RepeatOrderConfig<br></br>
 * <b>描   述：</b>重复下单配置<br></br>
 */
open class RepeatOrderConfig {
    // 默认配置：重复下单订单有效期  10分钟
    private val defaultExpiredTimeLimit = 60 * 10

    // 0：关闭；1：开启
    private var enableFlag = true

    private var configType = 2

    private var expiredTimeLimit: String

    private val tag = "PayPatch_RepeatOrderConfig"

    init {
        expiredTimeLimit = defaultExpiredTimeLimit.toString()
        val configInfo = getCloudConfig()
        val confList = configInfo.split("#")
        // A string such as "1#2#600" splits into three parts and sets all three fields; a string
        // with fewer than three parts leaves every default in place.
        if (confList.size > 2) {
            this.enableFlag = confList[0].toInt() == 1
            this.configType = confList[1].toInt()
            this.expiredTimeLimit = confList[2]
        }
        GameLogger.logInfo(
            tag,
            "RepeatOrderConfig(), _enableFlag:" + enableFlag + ",_configType:" + configType + ",_expiredTimeLimit:" + expiredTimeLimit
        )
    }

    /**
     * Open so a subclass can supply the string itself; it is called from init, so it runs during
     * construction.
     */
    protected open fun getCloudConfig(): String {
        val defaultConfig = "1#2#" + defaultExpiredTimeLimit // 格式：“是否启用#当前配置类型#有效期”
        var cloudConfig: String = defaultConfig
        var canContinue = true
        val latch = CountDownLatch(1)
        CloudConfigImpl.getInstance().cloudConfigWithCache(
            "CheckCpRepeatOrderConfig",
            defaultConfig,
            object : AsyncResult<String?> {
                override fun onResult(cloudConfigResult: String?) {
                    cloudConfig = cloudConfigResult ?: defaultConfig
                    GameLogger.logDebug(
                        tag, "cloudConfigWithCache#onResult:" + cloudConfig
                    )
                    latch.countDown()
                }
            }
        )
        try {
            // await returns false after 1000 ms; the method then returns whatever cloudConfig
            // holds at that moment, normally the default.
            canContinue = latch.await(1000, TimeUnit.MILLISECONDS)
            if (canContinue) {
                GameLogger.logDebug(tag, "getCloudConfig(), CHECK_CP_REPEAT_ORDER_CONFIG = " + cloudConfig)
            }
        } catch (e: Exception) {
            GameLogger.logError(tag, e.message)
        }
        return cloudConfig
    }

    fun getType(): Int {
        return this.configType
    }

    fun enable(): Boolean {
        return this.enableFlag
    }

    fun getExpiredTimeLimit(): Long {
        val expiredTimeLimit: Long
        try {
            // Example: "600" gives 600000 ms; text that is not a number falls back to the default,
            // also 600000 ms.
            expiredTimeLimit = this.expiredTimeLimit.toLong() * 1000
        } catch (e: java.lang.Exception) {
            return defaultExpiredTimeLimit.toLong() * 1000
        }
        return expiredTimeLimit
    }

    companion object
}
