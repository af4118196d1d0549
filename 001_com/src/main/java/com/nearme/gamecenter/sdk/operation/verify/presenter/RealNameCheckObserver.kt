/*
 * Re-runs the real-name age check when the observed owner resumes after a pause that was followed
 * by the game being foreground. On pause, a check is scheduled 1000 ms later; if the game is
 * foreground then, it sets hasBeenBackGround. On resume, pending checks are cancelled, real-name
 * state "2" is reported, the age check runs if the flag is set, and the flag is reset.
 */
package com.nearme.gamecenter.sdk.operation.verify.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager

class RealNameCheckObserver : LifecycleObserver {

    private val handler = MainThreadHandler()
    /**
     * Written only by postOnPause and read and cleared by onResume.
     */
    private var hasBeenBackGround = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        GameLogger.logInfo(TAG, "onPause()")
        handler.postDelayed({
            postOnPause()
        }, 1000L)
    }

    /**
     * 暂停后延迟检查游戏是否在前台
     */
    private fun postOnPause() {
        val context = SdkUtil.getSdkContext()
        if (ActivityUtils.isGameForeground(context)) {
            GameLogger.logInfo(TAG, "onPause(),set hasBeenBackGround = true")
            hasBeenBackGround = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        //取消尚未执行的暂停检查
        handler.removeCallbacksAndMessages(null)
        val realNameVerifyInterface =
            ServiceLocator.get(RealNameVerifyInterface::class.java)
        // The call is skipped when ServiceLocator has no implementation.
        realNameVerifyInterface?.reportRealNameState(SdkUtil.getSdkContext(), "2")
        GameLogger.logInfo(TAG, "onResume(),$hasBeenBackGround")
        if (hasBeenBackGround) {
            RealNameVerifyManager.getInstance().checkRealNameAge()
        }
        // Cleared on every resume, so each age check needs a fresh pause-and-foreground cycle.
        hasBeenBackGround = false
    }

    companion object {
        private const val TAG: String = "RealNameCheckObserver"
    }
}
