/*
 * Adapts the LoginEndTask callback to LoginProcess.onLoginEnd, forwarding every argument unchanged
 * together with the stored dismiss callback.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import java.util.HashMap

class LoginEndCallback(
    private val callback: LoginProcessInterface.DismissCallback?,
    private val process: LoginProcess
) : LoginProcess.LoginEndTask {

    override fun onLoginFinish(
        plugin: Context,
        loginSuccess: Boolean,
        token: String?,
        rltCode: Int,
        rltMsg: String?,
        failedReason: String?,
        data: HashMap<String, String>?,
        loginProcessStep: Int
    ) {
        // With no dismiss callback the end of login is dropped, because onLoginEnd is not called
        // at all.
        if (callback != null) {
            process.onLoginEnd(plugin, loginSuccess, token, rltCode, rltMsg, failedReason, data, loginProcessStep, callback)
        }
    }
}
