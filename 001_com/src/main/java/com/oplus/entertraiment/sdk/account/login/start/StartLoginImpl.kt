/*
 * Prepares login state and then asks LoginProcessRouter whether a login should actually run.
 * Before asking, startLogin may clear cached dialog data and reset account flags when the UC cache
 * is stale. The real login is held in a LoginProcessCallback, so startLoginOrGetLoginResult
 * decides whether to start it. If the router calls goOnLogin, the activity flag is set and the
 * login and anti-addiction service runs with the caller's callback. If it calls callMessage, a
 * result that is already available is saved, reported as a direct success, and returned at once.
 */
package com.oplus.entertraiment.sdk.account.login.start

import android.content.Context
import com.nearme.game.service.account.AccountReporter
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.account.helper.uc.UcHelper
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.oplus.entertraiment.sdk.account.login.oneplus.DeviceChecker
import com.oplus.entertraiment.sdk.account.login.process.ILoginAndAntiAddiction
import com.oplus.entertraiment.sdk.account.login.process.LoginProcessRouter
import com.oplus.entertraiment.sdk.account.login.process.LoginResultNotify
import java.util.HashMap

class StartLoginImpl : IStartLogin {
    override fun startLogin(
        plugin: Context,
        callback: IStartLogin.LoginNotifyCallback
    ) {
        SdkLogger.logDebug(TAG, "startLogin")
        // The combine dialog data is reset here only when no login activity is flagged. A login
        // that is still in progress keeps it.
        if (!LoginAccountHelper.getActivityFlag()) {
            GameConfigUtils.resetCombineDialogBean()
        }
        // When the UC cache is stale, the account type is reset only if UC reports a logged-in
        // user. Both flags are still cleared, and the reset time is stamped.
        if (!UcHelper.isCacheValid()) {
            if (UcHelper.isUcLoggedIn()) {
                LoginAccountHelper.setAccountType(0)
            }
            LoginAccountHelper.setRealNameFlag(false)
            LoginAccountHelper.setActivityFlag(false)
            UcHelper.setLastResetTime(System.currentTimeMillis())
        }
        SdkLogger.logDebug(
            TAG,
            "finish AccountHelper&UcAccountHelper&GameConfigUtils param reset"
        )
        startLoginOrGetLoginResult(
            plugin,
            callback,
            object : IStartLogin.LoginProcessCallback{
                override fun onStart(callback: IStartLogin.LoginNotifyCallback) {
                    // The same notify callback is passed on, so the login flow's result reaches
                    // AccountImpl.onLoginFinish.
                    ServiceLocator.getService(ILoginAndAntiAddiction::class.java)
                        .loginAndAntiAddiction(plugin, callback);
                }
            })

    }

    private fun startLoginOrGetLoginResult(
        context: Context,
        notifyCallback: IStartLogin.LoginNotifyCallback,
        processCallback: IStartLogin.LoginProcessCallback
    ) {
        LoginProcessRouter
            .checkLoginEnable(object : LoginProcessRouter.CheckLoginCallback {
                override fun goOnLogin(
                    hasStartedLogin: Boolean
                ) {
                    SdkLogger.logDebug(
                        TAG,
                        "LoginProcessRouter-callback goOnLogin() hasStartedLogin:" + hasStartedLogin
                    )
                    // The stat report and dialog reset happen only for a fresh start. A login that
                    // has already started simply resumes the flow.
                    if (!hasStartedLogin) {
                        StatHelper.reportWithProcess(context, "100152", "5216", null, true, "", null, true, 0)
                        GameConfigUtils.resetCombineDialogBean()
                    }
                    // The flag is set before the flow runs, and AccountImpl.onLoginFinish clears
                    // it when the result comes back.
                    LoginAccountHelper.setActivityFlag(true)
                    processCallback.onStart(notifyCallback)
                }

                // This path returns a result without running the login flow. The result is saved
                // through LoginResultNotify in the same way a finished login would be.
                override fun callMessage(resultMsg: String?, resultCode: Int) {
                    SdkLogger.logDebug(
                        TAG,
                        "LoginProcessRouter-callback callMessage() resultCode:" + resultCode + ",resultMsg:" + resultMsg
                    )
                    StatHelper.reportWithProcess(context, "100152", "5216", null, true, "", null, true, 0)
                    LoginResultNotify.saveResult(context, resultMsg, resultCode)
                    val map = HashMap<String, String>()
                    map["gc89"] = "RETURN_LOGIN_INFO_WHEN_START_CHECK"
                    StatHelper.reportWithProcess(context, "100152", "5244", null, true, "", null, true, -2)
                    val resultParams = HashMap<String, String>()
                    resultParams["gc89"] = "LOGIN_SUCCESS_DIRECT"
                    // The login is reported as successful with source marker LOGIN_SUCCESS_DIRECT,
                    // whatever resultCode holds.
                    AccountReporter.reportLoginResult(
                        context,
                        true,
                        resultMsg,
                        DeviceChecker.getDeviceType(),
                        null,
                        resultParams,
                        5
                    )
                    // The caller is notified last, after the result has been saved and all reports
                    // are sent.
                    notifyCallback.onFinish(resultMsg, resultCode)
                }
            })

    }

    companion object {
        val TAG: String = "StartLoginImpl"
    }
}
