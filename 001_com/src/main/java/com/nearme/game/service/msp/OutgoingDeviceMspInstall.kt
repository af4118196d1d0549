/*
 * Retries a token request once, after the app checked by isInstallAppCustom() is installed.
 * onReqTokenCallback() and loginPageOnPause() only set flags; retryRequestTokenAfterMspInstall()
 * combines them with the device brand check, the foreground state and the install status, then
 * posts callback.retry() 200 ms later on the main thread. retryLimit is never cleared here, so
 * this object posts at most one retry.
 */
package com.nearme.game.service.msp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil

object OutgoingDeviceMspInstall {

    /**
     * Set by onReqTokenCallback(); once true, no retry is posted.
     */
    private var hasReqTokenCallback: Boolean = false

    private var retryLimit: Boolean = false

    private var hasPause = false

    private var mainHandler = Handler(Looper.getMainLooper())

    fun onReqTokenCallback() {
        GameLogger.logInfo("OutgoingDeviceMspInstall", "onReqTokenCallback()")
        hasReqTokenCallback = true
    }

    fun loginPageOnPause() {
        GameLogger.logInfo("OutgoingDeviceMspInstall", "loginPageOnPause()")
        hasPause = true
    }

    fun retryRequestTokenAfterMspInstall(context: Context, callback: IRetryRequestTokenCallback?) {
        val oppoOrRealmeOrOnPlus = DeviceUtil.isOppoOrRealmeOrOnPlus()
        val isForeground = DefaultAccountManager.getInstance().isForeground
        val imuai = ServiceLocator.getService(IMspUnionAgentInterface::class.java)
        // A missing IMspUnionAgentInterface service counts as not installed.
        val hasMspInstalled = imuai?.isInstallAppCustom(context) ?: false
        GameLogger.logInfo("OutgoingDeviceMspInstall",
                "retryRequestTokenAfterMspInstall() retryLimit:" + retryLimit + ",oppoOrRealmeOrOnPlus:" + oppoOrRealmeOrOnPlus +
                        ",isForeground:" + isForeground + ",hasReqTokenCallback:" + hasReqTokenCallback +
                        ", hasPause:" + hasPause + " , hasMspInstalled:" + hasMspInstalled)
        // Devices where isOppoOrRealmeOrOnPlus() is true never retry.
        if (oppoOrRealmeOrOnPlus) return
        // 如果还没有重试过，并且pause过，msp已安装，处于前台且未收到token回调，继续向msp请求token
        if (!retryLimit && hasPause && hasMspInstalled && isForeground && !hasReqTokenCallback) {
            // Set before posting, so even a retry that does nothing uses up the single attempt.
            retryLimit = true
            mainHandler.postDelayed({ invokeRetry(callback) }, 200)
        }
    }

    private fun invokeRetry(callback: IRetryRequestTokenCallback?) {
        callback?.retry()
    }

    interface IRetryRequestTokenCallback {
        fun retry()
    }

}
