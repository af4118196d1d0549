/*
 * Declares a login step that runs together with an anti-addiction check and reports through
 * IStartLogin.LoginNotifyCallback, while AntiAddictionCallback carries that check's outcome.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.oplus.entertraiment.sdk.account.login.start.IStartLogin
import java.util.HashMap

interface ILoginAndAntiAddiction {
    /**
     * 防沉迷
     */
    interface AntiAddictionCallback {
        fun onAIndSuccess()
        /**
         * The failure callback carries the full login outcome, including the token, result code
         * and message, extra data and the step reached.
         */
        fun onAIndFailed(
            plugin: Context, loginSuccess: Boolean, token: String?, rltCode: Int, rltMsg: String?,
            failedReason: String?, data: HashMap<String, String>?, loginProcessStep: Int
        )
    }

    fun loginAndAntiAddiction(plugin: Context, callback: IStartLogin.LoginNotifyCallback)
}
