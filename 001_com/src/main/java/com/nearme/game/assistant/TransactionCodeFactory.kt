/*
 * Picks the TransactionCode implementation. Below OS version level 22 it always uses
 * TransactionCode76. At 22 or above, it uses TransactionCode76 when the installed service package
 * has version code 7006000 or higher, and TransactionCode113 otherwise.
 */
package com.nearme.game.assistant

import android.content.Context
import com.game.assistant.TransactionCode
import com.nearme.gamecenter.sdk.base.basic.SdkBasicUtil
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

object TransactionCodeFactory {

    private const val TAG = "TransactionCodeFactory"

    @JvmStatic
    fun create(): TransactionCode {
        GameLogger.logInfo(TAG, "TransactionCode()")
        return if (SdkBasicUtil.isOsVersionAtLeast(22)) {
            createBy113()
        } else {
            TransactionCode76()
        }
    }


    private fun createBy113(): TransactionCode {
        GameLogger.logInfo(TAG, "createBy113()")
        return if (isUp76()) {
            return TransactionCode76()
        } else {
            TransactionCode113()
        }
    }


    /**
     * @return 返回原服务app是否是 版本76+
     */
    private fun isUp76(): Boolean {
        return try {
            SdkUtil.getPackageVersionCode(
                PluginAppUtils.getCurApplication() as Context,
                "com.oplus.games"
            ) >= 7006000
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            // If the version lookup fails, the package is treated as 7006000 or newer, so
            // TransactionCode76 is chosen.
            true
        }
    }

}
