/*
 * Runs a delayed login-status check on resume while isLogOut is set. checkMspLogoutResume() clears
 * the flag and posts, 200 ms later, a query to AccountBaseInterface.isLogin, whose answer goes to
 * the caller's IMspChangeAccountCheck. checkMspLogoutResumeOnPause() cancels any check still
 * queued, so a pause within those 200 ms drops it.
 */
package com.nearme.game.service.msp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil

object MspLogout {

    /**
     * Main-looper handler, so the delayed check starts on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    @Volatile
    private var isLogOut: Boolean = false

    fun checkMspLogoutResumeOnPause() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    fun checkMspLogoutResume(context: Context, mspCheckAccount: IMspChangeAccountCheck) {
        GameLogger.logInfo("MspLogout", "checkMspLogoutResume()  isLogOut:" + isLogOut + ",isOppo:" + isOppo() + " ")
        if (!isLogOut) return
        if (isOppo()) return
        if (isLogOut) {
            // Cleared before posting so a later resume does not queue a second check.
            isLogOut = false
            handler.postDelayed({ delayedCheck(context, mspCheckAccount) }, 200L)
        }
    }

    private fun delayedCheck(context: Context, mspCheckAccount: IMspChangeAccountCheck) {
        doCheckStatus(context, mspCheckAccount)
    }

    private fun doCheckStatus(context: Context, callback: IMspChangeAccountCheck) {
        val loginInterface = ServiceLocator.getService(AccountBaseInterface::class.java)
        loginInterface.isLogin(context, object : IDataCallback<Boolean, GameException> {
            override fun onSuccess(aBoolean: Boolean?) {
                GameLogger.logInfo("MspLogout", "doCheckStatus->onSuccess():$aBoolean")
                // A null success value counts as not logged in.
                val result: Boolean = aBoolean ?: false
                callback.onResult(result)
            }

            override fun onFailed(gameException: GameException?) {
                GameLogger.logInfo("MspLogout", "doCheckStatus->onFailed():" + gameException?.msg)
                // Failures also report false, so the caller cannot tell an error from a logged-out
                // state.
                callback.onResult(false)
            }
        })
    }

    interface IMspChangeAccountCheck {
        fun onResult(hasLoginStatus: Boolean)
    }

    private fun isOppo(): Boolean {
        return DeviceUtil.isOppoBrand() || DeviceUtil.isRealmeBrand() || DeviceUtil.isOnePlusBrand()
    }
}
