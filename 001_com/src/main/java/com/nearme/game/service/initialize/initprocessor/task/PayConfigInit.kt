/*
 * Copies two version codes from the ITalmeRelPay service onto the IPay service during
 * initialization. Both services are looked up through ServiceLocator on each run, and nothing is
 * kept in this class.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay
import com.belraren.ServiceLocator

/**
 * 初始化支付数据
 */
class PayConfigInit :DefaultInitRequest() {
    override fun tag(): String {
        return "PayConfigInit"
    }

    override fun init(pluginContext: Context?, startupContext: Context?, request: ApiRequest?) {
        // The work is queued on TaskExecutor, so init returns at once and the versions on IPay
        // stay as they were until the task runs.
        TaskExecutor.execute {
            //处理PayApp版本逻辑
            try {
                // If IPay isn't registered, the task does nothing. Any exception from the lookups
                // or setters is caught below and logged under the tag, not rethrown.
                val pay = ServiceLocator.getService(IPay::class.java)
                if (pay != null) {
                    val talmeRelPay = ServiceLocator.getService(ITalmeRelPay::class.java)
                    // If no ITalmeRelPay is registered, both versions are overwritten with null
                    // rather than left as they were.
                    pay.mspAppVersion = talmeRelPay?.getMspAppVersionCode(pluginContext)
                    pay.payAppVersion = talmeRelPay?.getPayApkVersionCode(pluginContext)
                }
            } catch (e: Exception) {
                GameLogger.logError(tag(), "doInit error：$e")
            }
        }
    }
}
