/*
 * Receives the outcome of a token request and steers the login process from it. Success stores the
 * token, clears the login-showing flag and starts the login request only when needStartLogin is
 * set. A pause either marks the retry status as paused or, if an MSP token request had already
 * failed, is turned into a failure with an error map and toast text. A failure clears the flag and
 * hands everything to LoginProcess.onLoginFailed.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.config.LoginRetryStatus
import java.util.HashMap

class TokenBackCallback(
    private val needStartLogin: Boolean,
    private val process: LoginProcess,
    private val context: Context,
    private val callback: LoginProcessInterface.DismissCallback
) : IToken.ReqLoginCallback {

    override fun onReqTokenSuccess(token: String, userName: String) {
        SdkLogger.log("LoginProcess", "IToken.ReqLoginCallback->onReqTokenSuccess() needStartLogin:${this.needStartLogin}")
        // The token is stored whether or not a login is started: as the extra token, and as the
        // login token (LoginAccountHelper.getLoginToken) the switch dialogs are opened with.
        LoginAccountHelper.setExtraToken(token)
        GameConfigUtils.getBuoyBean().setLoginToken(token)
        GameConfigUtils.getBuoyBean().setLoginShowing(false)
        if (this.needStartLogin) {
            this.process.startLoginAndRequest(this@TokenBackCallback.context, token, userName, this.callback)
        }
    }

    override fun onReqTokenPause(rltCode: Int, rltMsg: String) {
        SdkLogger.log("LoginProcess", "IToken.ReqLoginCallback->onReqTokenPause() loginRetryStatus:" + DefaultAccountManager.getInstance().getLoginRetryStatus())
        val retryStatus: Int? = DefaultAccountManager.getInstance().getLoginRetryStatus()
        val mspRequestTokenFailed: Int = LoginRetryStatus.mspRequestTokenFailed()
        // A pause only records the paused state and returns, unless the stored status already
        // equals the MSP-failed value. A null status therefore also takes the early return.
        if (retryStatus == null || retryStatus != mspRequestTokenFailed) {
            DefaultAccountManager.getInstance().setLoginRetryStatus(LoginRetryStatus.mspRequestTokenPaused())
            return
        }
        val param: HashMap<String, String> = hashMapOf()
        param["err"] = rltCode.toString()
        param["msg"] = rltMsg
        // For code 7 and message "busy", the text is the error string resource followed by
        // "busy,result = 7".
        val toastMsg = context.getString(R.string.gcsdk_userentity_error) +
                rltMsg + ",result = " + rltCode
        // The pause path reports step 2 through the same failure method that a direct failure
        // uses.
        onReqTokenFailed(rltCode, rltMsg, toastMsg, param, 2)
    }

    override fun onReqTokenFailed(result: Int, rltMsg: String, failedAccountLogout: String, map: Map<String, String>, loginProcessTokenBack: Int) {
        SdkLogger.log("LoginProcess", "IToken.ReqLoginCallback->onReqTokenFailed()")
        GameConfigUtils.getBuoyBean().setLoginShowing(false)
        // The SDK context is used here instead of the context stored in this callback.
        val context = SdkUtil.getSdkContext()
        this.process.onLoginFailed(context, result, rltMsg, failedAccountLogout, HashMap(map), loginProcessTokenBack, this.callback)
    }

}
