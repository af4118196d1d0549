/*
 * Prepares the risk verification file in the app's files directory. It copies the file on a
 * background task when it is absent, and deletes a leftover risk_verify.html file.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.framework.utils.RiskVerifyFileManager
import java.io.File

/**
 * 预测风险准备数据
 */
class RiskInit :DefaultInitRequest() {
    override fun tag(): String {
        return "RiskInit"
    }

    override fun init(pluginContext: Context?, startupContext: Context?, request: ApiRequest?) {
        pluginContext?: return

        // The existence check runs on the calling thread, but the copy is submitted to
        // TaskExecutor. The file may still be missing when init returns.
        if (!File(pluginContext.filesDir.absolutePath + RiskVerifyFileManager.RISK_VERIFY_PATH).exists()) {
            TaskExecutor.submit {
                RiskVerifyFileManager.copyRiskVerifyFile(pluginContext)
            }
        }
        //删除风控脏数据
        val assetsHtmFile = File(pluginContext.filesDir.absolutePath, "risk_verify.html")
        if (assetsHtmFile.exists()) {
            assetsHtmFile.delete()
        }
    }
}
