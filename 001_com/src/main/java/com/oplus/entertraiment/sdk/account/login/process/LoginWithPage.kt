package com.oplus.entertraiment.sdk.account.login.process

import android.app.Activity
import android.content.Context
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.AccountReporter
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.manager.AutoLoginManager
import com.nearme.game.service.manager.roleshare.RoleShareManager
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.nearme.gamecenter.sdk.framework.log.logd
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.framework.webview.common.WebViewState
import com.oplus.entertraiment.sdk.account.login.callback.BooleanCallback
import com.oplus.entertraiment.sdk.account.login.view.LoginViewHelper
import com.oplus.entertraiment.sdk.account.config.LoginConfig
import com.unioncommon.common.util.ContextHolder

class  LoginWithPage : ILoginWithPage {

    companion object {
        const val TAG = "LoginWithPage"
    }

    /**
     * Asks the LoginProcessInterface found through ServiceLocator to run the login, and passes it
     * a listener. The listener's stage methods update LoginViewHelper one by one, and only
     * finishLoginJob hands the outcome to callback through sendLoginResult. The retry dialog in
     * showTipDialog calls this method again with the same callback, so a retried login reports to
     * the original caller.
     */
    override fun startLoginWithPage(plugin: Context,callback: ILoginWithPage.LoginResultCallback) {
        TAG.logd("startLoginWithPage()")
        val loginProcessBridge = ServiceLocator.get(LoginProcessInterface::class.java)
        loginProcessBridge.startLogin(plugin,object : LoginProcessInterface.DismissCallback {

            override fun onStart(plugin : Context) {
                TAG.logd("LoginProcessListener.onStart() executed..")
                LoginViewHelper.showLoginView(plugin)
            }

            override fun onGetUserName(activity : Context, userName: String, accountSize: Int) {
                TAG.logd("LoginProcessListener.onGetUserName() executed..")
                // The tail is hidden only on a tablet in landscape: a landscape phone or a
                // portrait tablet both give true.
                val showTail = !ScreenUtil.isLandscape || !ScreenUtil.isTablet()
                // A count above 1 picks the multi-account style, so a count of 1, 0 or a negative
                // value falls to the single-account style; onGetUserMobile repeats this rule.
                val usernameStyle = if (accountSize > 1) LoginConfig.getInstance()
                    .multiAccountStyle
                else LoginConfig.getInstance().singleAccountStyle
                LoginViewHelper.showUserName(showTail, userName, usernameStyle)
            }

            override fun onGetRoleName(activity : Context, roleName: String) {
                TAG.logd("LoginProcessListener.onGetRoleName() executed.. roleName:$roleName")
                LoginViewHelper.showRoleName(roleName)
            }

            override fun onGetAdInfo(hasAd: Boolean, adUrl: String) {
                TAG.logd("LoginProcessListener.onGetAdInfo() executed.. ")
                LoginViewHelper.showAdInfo(hasAd, adUrl)
            }

            override fun finishLoginJob(
                plugin: Context,
                loginSuccess: Boolean,
                resultMsg: String?,
                rltCode: Int,
                rltMsg: String?,
                failedReason: String?,
                obj: HashMap<String, String>?,
                loginAreaType: Int
            ) {
                // The lookup can return null, so both auto-show calls below use safe calls, and
                // with no AutoShowInterface only the toast and the result delivery still happen.
                val autoShowInterface = ServiceLocator.get(
                    AutoShowInterface::class.java
                )
                if (loginSuccess) {
                    // Screen type 1 skips the success toast; the same value sends failures down
                    // the dialog branch in handleLoginFailedResult.
                    if (ScreenUtil.getScreenType() != 1) {
                        ToastUtil.showToastById(
                            plugin,
                            R.string.gcsdk_authority_login_success
                        )
                    }
                    autoShowInterface?.startSingleAutoShow(plugin)
                    // Shared role data is cleared only after a successful login; a failure leaves
                    // it as it was.
                    RoleShareManager.getInstance().clear()
                } else {
                    autoShowInterface?.startLoginFailAutoShow(
                        plugin
                    )
                }
                TAG.logd("finishLoginJob loginSuccess=$loginSuccess code=$rltCode msg=$rltMsg failedReason=$failedReason")
                // resultMsg travels on as the token and loginAreaType as loginProcessStep, so
                // sendLoginResult's parameter names differ from the ones here.
                sendLoginResult(
                    plugin,
                    loginSuccess,
                    resultMsg,
                    rltCode,
                    rltMsg,
                    failedReason,
                    obj,
                    loginAreaType,
                    callback
                )
            }

            override fun onGetUserMobile(activity : Context,userMobile: String, accountSize: Int) {
                TAG.logd("onGetUserMobile")
                val showTail = !ScreenUtil.isLandscape || !ScreenUtil.isTablet()
                val usernameStyle = if (accountSize > 1) LoginConfig.getInstance()
                    .multiAccountStyle
                else LoginConfig.getInstance().singleAccountStyle
                LoginViewHelper.showUserMobile(showTail, userMobile, usernameStyle)
            }
        })
    }

    /**
     * Resets the login status on failure, reports every outcome through AccountReporter, then
     * either passes the success to callback or leaves the failure to handleLoginFailedResult.
     */
    fun sendLoginResult(
        plugin: Context,
        loginSuccess: Boolean,
        token: String?,
        rltCode: Int,
        rltMsg: String?,
        failedReason: String?,
        data: HashMap<String, String>?,
        loginProcessStep: Int,
        callback: ILoginWithPage.LoginResultCallback
    ) {
        // Parameters are copied into local vars because the token and message are reassigned
        // below.
        var token = token
        var rltMsg = rltMsg
        GameLogger.logInfo(
            TAG, "sendLoginResult"
                    + "::loginSuccess:" + loginSuccess + ";rltCode:" + rltCode + ";rltMsg:" + rltMsg
                    + ";failedReason:" + failedReason
        )
        if (!loginSuccess) {
            DefaultAccountManager.getInstance().resetLoginStatus()
        }
        // Kotlin's nullable string concatenation writes "null" for a missing part: rltMsg "ok"
        // with a null token becomes "ok null", and a null rltMsg with token "abc" becomes "null
        // abc". This combined text goes to the report and to the success callback.
        rltMsg += " $token"
        AccountReporter.reportLoginResult(
            plugin,
            loginSuccess,
            rltMsg,
            false,
            failedReason,
            data,
            loginProcessStep
        )
        if (loginSuccess) {
            GameLogger.logInfo(TAG, "5208::登录成功")
            // The empty-string fallback is applied only after reporting, so the report text can
            // still hold "null" while the callback gets a non-null token.
            if (token == null) {
                token = ""
            }


            callback.sendSuccessResult(plugin,token, rltCode,rltMsg)
        } else {
            // The failure path swaps the message for the localized login-failed string, so the
            // text built above never reaches the failure callback.
            handleLoginFailedResult(plugin,
                rltCode,
                plugin.getResources().getString(R.string.gcsdk_login_failed),
                failedReason,
                callback)
        }
    }

    /**
     * Full screen is required in every case. If there is no AccountInterface, the decision falls
     * to StatusCheck.isSwitchOn alone.
     */
    private fun isSingleGame(): Boolean {
        val accountInterface =
            ServiceLocator.get(AccountInterface::class.java)
        return ScreenUtil.isFullScreen() &&
               (StatusCheck.isSwitchOn() || accountInterface != null && accountInterface!!.gameNeedLogin())
    }

    private fun handleLoginFailedResult(
        context: Context,
        rltCode: Int,
        rltMsg: String?,
        failedReason: String?,
        callback: ILoginWithPage.LoginResultCallback
    ) {
        GameLogger.logDebug(TAG, "handleLoginFailedResult:failedReason = $failedReason")
        // In the single-game branch the login view is not hidden here. The screen-type-1 branch
        // does the same dialog or exit action, then also saves the last pids and hides the view.
        // Every other case delivers the failure at once.
        if (isSingleGame()) {
            singleGameLoginFailedAction(context,callback, rltMsg, rltCode)
        } else if (ScreenUtil.getScreenType() == 1) {
            singleGameLoginFailedAction(context, callback, rltMsg, rltCode)
            AutoLoginManager.saveLastLoginMainPid(context)
            AutoLoginManager.saveLastMainPid(context)
            LoginViewHelper.hideLoginView()
        } else {
            GameLogger.logDebug(TAG, "::onFinishActivity")
            callback.sendFailResult(rltMsg, rltCode)
            LoginViewHelper.hideLoginView()
        }
    }

    /**
     * If OperationInterface is found, a retry dialog is shown instead of a failure result. If it
     * is missing, callback gets the failure and the game is exited.
     */
    private fun singleGameLoginFailedAction(
        plugin : Context,
        callback: ILoginWithPage.LoginResultCallback,
        rltMsg: String?,
        rltCode: Int
    ) {
        val operationInterface = ServiceLocator.get(
            OperationInterface::class.java
        )
        if (operationInterface != null) {
            if (WebViewState.isWebViewShowing()) {
                // Showing the dialog is posted to a MainThreadHandler only while a web view is
                // showing; otherwise it is shown straight away in the current call.
                MainThreadHandler().post { showTipDialog(plugin, callback) }
            } else {
                showTipDialog(plugin, callback)
            }
        } else {
            callback.sendFailResult(rltMsg, rltCode)
            GameLogger.logDebug(TAG, "::operationInterface = null")
            SdkUtil.exitGame(plugin)
        }
    }

    /**
     * Records a statistics flag and shows a confirm dialog whose result restarts the whole login.
     * The loading indicator is hidden right after the dialog is requested, not when it closes.
     */
    private fun showTipDialog(plugin: Context, callback: ILoginWithPage.LoginResultCallback) {
        GameLogger.logInfo(TAG, *arrayOf<Any>("showTipDialog()"))
        StatHelper.reportFlag(
            ContextHolder.getContext(),
            "10007",
            "1000724",
            "type:" + 6,
            false
        )
        LoginViewHelper.showConfirmDialog(plugin,object: BooleanCallback<Boolean> {
            // The value passed in is never read, so any result from the dialog leads to the same
            // restart.
            override fun onResult(value: Boolean) {
                val mspUnionAgent = ServiceLocator.get(
                    IMspUnionAgentInterface::class.java
                )
                mspUnionAgent.setCurrentActivity2Msp(
                    BaseActivity.getTopBaseActivity() as Activity
                )
                // The real-name flag is cleared before the restart, so the new login run begins
                // with it false.
                LoginAccountHelper.setRealNameFlag(false)
                // Re-entering startLoginWithPage starts a new login run whose finishLoginJob
                // reports to the same callback, which is why a failed single-game login can end in
                // a success result later.
                startLoginWithPage(plugin,callback)
            }
        })
        LoginViewHelper.hideLoading()
    }

}
