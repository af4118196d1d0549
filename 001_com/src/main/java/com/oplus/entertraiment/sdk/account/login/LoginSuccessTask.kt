/*
 * Runs once a login has succeeded, as an IDataCallback. On success it starts a red-dot data pull
 * with tokenKey if one has not started yet, and removes the logged-in username from the session id
 * collection. It then finishes the login through startAutoTask, and finally hands the extra token
 * to the AccountInterface login callback. startAutoTask only acts while LoginAccountHelper's extra
 * flag is set, and it clears that flag before reporting, so IServiceBridge and the LoginEndTask
 * are told about a login at most once. Failure is only logged.
 */
package com.oplus.entertraiment.sdk.account.login

import android.content.Context
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager
import com.oplus.entertraiment.sdk.account.login.process.LoginProcess

class LoginSuccessTask(
    plugin: Context, accountInfo: AccountInfo, altInfoList: List<AltInfo>,
    tokenKey: String, callback: LoginProcess.LoginEndTask?
) : IDataCallback<Boolean, GameException> {
    var plugin: Context
    var accountInfo: AccountInfo
    var altInfoList: List<AltInfo>
    var tokenKey: String
    var callback: LoginProcess.LoginEndTask?

    init {
        this.plugin = plugin
        this.accountInfo = accountInfo
        this.altInfoList = altInfoList
        this.tokenKey = tokenKey
        this.callback = callback
    }

    override fun onSuccess(data: Boolean?) {
        SdkLogger.log(
            "LoginProcess",
            "是否需要拉取红点数据：" + RedDotManager.isRedDotFlagSet()
        )
        // The flag is static state on RedDotManager and is set before the pull starts, so later
        // successes skip the pull until something clears the flag.
        if (!RedDotManager.isRedDotFlagSet()) {
            RedDotManager.setRedDotFlag(true)
            RedDotManager.getInstance().pullRedDotData(tokenKey)
        }
        val ids = LoginAccountHelper.getSessionIds()
        if (ids.contains(accountInfo!!.username)) {
            ids.remove(accountInfo!!.username)
        }

        // loginDirect is false here, so the finish report carries
        // LOGIN_SUCCESS_AFTER_REQUEST_TOKEN.
        startAutoTask(plugin, false, callback)
        //登录成功后调用SDK登录回调提供token

        val ai =
            ServiceLocator.get(AccountInterface::class.java)
        // This notification does not depend on the extra flag, so it still fires when
        // startAutoTask returned early.
        if (ai != null) {
            val loginCallback =
                ai.loginCallback
            loginCallback?.onLoginSuccess(LoginAccountHelper.getExtraToken())
        }
    }

    override fun onFailed(e: GameException?) {
        SdkLogger.log(
            "LoginProcess",
            "LoginSuccessTask.onFailed- code:" + e?.code + ",msg:" + e?.msg
        )
    }


    fun startAutoTask(plugin: Context, loginDirect: Boolean, callback: LoginProcess.LoginEndTask?) {
        if (!LoginAccountHelper.getExtraFlag()) {
            return
        }
        // 通知game服务登录成功
        val iServiceBridge = ServiceLocator.get(IServiceBridge::class.java)
        iServiceBridge.loginSuccess(LoginAccountHelper.getExtraToken())

        // The flag is cleared after the bridge call but before the LoginEndTask report, so any
        // later call returns at the flag check and neither is notified twice.
        LoginAccountHelper.setExtraFlag(false)
        sendLoginSuccessResult(plugin, loginDirect, callback)
    }

    /**
     * Sends nothing when callback is null. Otherwise it passes the extra token, the gc89 entry
     * that tells a direct login apart from one after a token request, and fixed values for the
     * remaining arguments.
     */
    private fun sendLoginSuccessResult(context: Context, loginDirect: Boolean, callback: LoginProcess.LoginEndTask?) {
        val extraInfo = HashMap<String, String>()
        extraInfo["gc89"] =
            if (loginDirect) "LOGIN_SUCCESS_DIRECT" else "LOGIN_SUCCESS_AFTER_REQUEST_TOKEN"
        callback?.onLoginFinish(context, true, LoginAccountHelper.getExtraToken(), 1001, context.getString(R.string.gcsdk_login_success), null, extraInfo, 5)
    }

    companion object {
    }


}
