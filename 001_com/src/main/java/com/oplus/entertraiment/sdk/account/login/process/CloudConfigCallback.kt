/*
 * Delivers an asynchronous cloud-config value into a shared ObjectRef and releases a waiting
 * thread through the latch, using the default config in place of a null result.
 */
package com.oplus.entertraiment.sdk.account.login.process

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class CloudConfigCallback(
    private val result: Ref.ObjectRef<String>,
    private val defaultConfig: String,              // 默认配置
    private val latch: CountDownLatch,              // 异步等待
) : AsyncResult<String?> {
    override fun onResult(result: String?) {
        handleCloudConfig(result)
    }

    // 内部方法：处理云配置结果
    private fun handleCloudConfig(result: String?) {
        this.result.element = result ?: defaultConfig
        GameLogger.logDebug("LoginAndAntiAddiction", *arrayOf<Any>("cloudConfigWithCache#onResult:${this.result.element}"))
        // The count-down comes after the write, so a thread blocked in await sees the stored value
        // once it wakes.
        latch.countDown()
    }

}
