/*
 * Timer task that, when it fires, records a statistics event marked as a login request without a
 * token. It then starts a multi-account token request through TokenImpl, routing the result
 * through getReqTokenCallback back to the same ReqLoginCallback.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.oplus.entertraiment.sdk.account.login.process.IToken.ReqLoginCallback
import java.util.HashMap
import java.util.TimerTask

class NoTokenLoginTask(
    private val context: Context,
    private val tokenImpl: TokenImpl,
    private val callback: ReqLoginCallback
) : TimerTask() {
    override fun run() {
        val data = HashMap<String, String>()
        data["gc89"] = "REQUEST_LOGIN_WITH_NO_TOKEN"
        StatHelper.reportWithProcess(
            context,
            "100152",
            "5241",
            null,
            false,
            "",
            data,
            true,
            1
        )
        // The callback is passed twice: once wrapped as the request's data callback and once
        // directly for TokenImpl's own use.
        tokenImpl.reqTokenForMultiAccount(
            context,
            tokenImpl.getReqTokenCallback(context, callback),
            callback
        )
    }
}
