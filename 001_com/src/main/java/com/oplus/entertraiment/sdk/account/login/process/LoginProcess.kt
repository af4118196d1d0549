/*
 * Runs a game SDK sign-in from token to finish. The token step goes through an IToken
 * implementation chosen by device type, and the server request goes through ILoginRequest. A
 * successful request saves the account state, pushes the display name, phone and role name to the
 * registered callback, and starts a main-looper countdown. When the countdown ends, the stored
 * LoginSuccessTask completes the login. The companion map holds one DismissCallback per game
 * package: startLogin registers it and onLoginEnd removes it, and the page and switch callbacks
 * act only while one is registered. Switch and role-share dialogs set the buoy bean's switching
 * flag and cancel the countdown, and their callbacks then request a new token, resume at
 * showLoginDia, or report a cancel.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.account.helper.uc.UcHelper
import com.nearme.game.service.msp.OutgoingDeviceMspInstall
import com.nearme.game.service.ui.buoy.BuoyController
import com.nearme.game.service.ui.dialog.DialogHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.RequestConstant
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.event.EventDispatcher
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.BuoyBean as BuoyConfigBean
import com.nearme.gamecenter.sdk.framework.config.GameSdkConfig
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.request.impl.AdInfoRequest
import com.belraren.ServiceLocator
import com.heytap.cdo.component.UriRouter
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oplus.entertraiment.sdk.account.LoginInfo
import com.oplus.entertraiment.sdk.account.config.LoginDelayTime
import com.oplus.entertraiment.sdk.account.config.LoginRetryStatus
import com.oplus.entertraiment.sdk.account.event.LoginCountdownEvent
import com.oplus.entertraiment.sdk.account.event.LoginRequestStartEvent
import com.oplus.entertraiment.sdk.account.login.LoginSuccessTask
import com.oplus.entertraiment.sdk.account.login.callback.SwitchRoleCallback
import com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsInterface as ILoginDialogs
import com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsManager
import com.oplus.entertraiment.sdk.account.login.oneplus.DeviceChecker
import com.oplus.entertraiment.sdk.account.login.oneplus.OnePlusTokenProvider
import com.oplus.entertraiment.sdk.account.login.request.ILoginRequest
import com.oplus.entertraiment.sdk.account.login.view.LoginViewHelper
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto
import com.syterex.network.internal.NetWorkError

class LoginProcess : LoginProcessInterface {

    /**
     * Posts the delayed loginFinish runnable. It is created lazily in waitOnLoginSuccess and
     * nulled by stopRunTask, so within this class a non-null value means a countdown was started
     * after the last stop.
     */
    var mLoginFinishHandler: Handler? = null
    /**
     * Posts the LoginViewHelper.onPostFinish runnable, which fires at half the delay of the finish
     * runnable. It has the same lifecycle as mLoginFinishHandler.
     */
    var mPostFinishHandler: Handler? = null
    /**
     * Task built by showLoginDia for the latest successful login. loginFinish runs it with true,
     * and it is not cleared afterwards.
     */
    var delayR: LoginSuccessTask? = null

    /**
     * Entry point. It registers the callback before the token request because every later step
     * finds that callback through getLoginCallback.
     */
    override fun startLogin(plugin: Context, callback: LoginProcessInterface.DismissCallback) {
        SdkLogger.log(TAG, "startLogin() executed..")
        if (LoginAccountHelper.isLogining()) {
            SdkLogger.log(TAG, "AccountHelper.isLogining():true -- 已经启动登录，不重复启动")
            // When a login is already running, a statistic with fixed ids is reported and the new
            // callback is neither stored nor told anything.
            StatHelper.reportWithProcess(SdkUtil.getSdkContext(), "100152", "5246", null, true, "", null, true, 1)
            return
        }
        GameSdkConfig.setLoginStarted(true)
        // Replaces any callback already stored for the current game package name.
        addLoginProcess(callback)
        LoginAccountHelper.setExtraFlag(true)
        LoginAccountHelper.setRealNameFlag(true)
        callback.onStart(plugin)
        // The token result goes to a TokenBackCallback with needStartLogin set to true. What it
        // does next is outside this class.
        getTokenImpl().startReqToken(plugin, getTokenBackCallback(plugin, callback))
    }

    /**
     * Reports a failed login through onLoginEnd. It passes false for success and the token
     * LoginAccountHelper currently holds, so the callback is finished and unregistered.
     */
    fun onLoginFailed(
        plugin: Context,
        rltCode: Int,
        rltMsg: String,
        failedReason: String,
        data: HashMap<String, String>,
        loginProcessStep: Int,
        callback: LoginProcessInterface.DismissCallback
    ) {
        GameLogger.debug(TAG, "onLoginFailed")
        onLoginEnd(
            plugin,
            false,
            LoginAccountHelper.getLoginToken(),
            rltCode,
            rltMsg,
            failedReason,
            data,
            loginProcessStep,
            callback
        )
    }

    /**
     * Marks the page as foreground. It runs a pending resume retry at most once, then re-checks
     * the token and retries a token request after an installation step.
     */
    override fun onPageResume(plugin: Context) {
        DefaultAccountManager.getInstance().setIsForeground(true)
        val status = DefaultAccountManager.getInstance().getLoginRetryStatus()
        val LOGIN_RETRY_STATUS_RESUME: Int = LoginRetryStatus.getRetryOnResume()
        // The retry status is nullable. Only the exact resume-retry value triggers reqToken, and
        // the status then becomes handled so a later resume does not request again.
        if (status != null) {
            if (status == LOGIN_RETRY_STATUS_RESUME) {
                // reqToken does nothing when no callback is registered, but the status is still
                // set to handled.
                reqToken(plugin)
                DefaultAccountManager.getInstance().setLoginRetryStatus(LoginRetryStatus.getRetryHandled())
            }
        }
        val tokenImpl = getTokenImpl()
        val listener = getLoginCallback()
        // Without a registered callback there is no login to continue, so neither the token
        // re-check nor the install retry runs.
        if (listener != null) {
            val callback = getTokenBackCallback(plugin, listener)
            tokenImpl?.reCheckTokenWhenResume(plugin, callback)

            OutgoingDeviceMspInstall.retryRequestTokenAfterMspInstall(
                plugin,
                RetryTokenCallback(tokenImpl, plugin, callback)
            )
        }
    }

    /**
     * The foreground flag set here is read by requestLoginFailed to turn a server failure into a
     * cancel while the page is in the background.
     */
    override fun onPagePause(plugin: Context) {
        DefaultAccountManager.getInstance().setIsForeground(false)
        OutgoingDeviceMspInstall.loginPageOnPause()
    }

    /**
     * Closes dialogs and clears the real-name and switching flags. loginFinish then completes any
     * prepared login at once instead of waiting for the countdown, and cancels the pending posts.
     */
    override fun onPageDestroy(plugin: Context?) {
        LoginDialogsManager().finishDialog()
        LoginAccountHelper.setRealNameFlag(false)
        GameConfigUtils.getBuoyBean().setSwitchingAccount(false)
        loginFinish()
    }

    /**
     * Re-checks the token like onPageResume does, but builds the callback with needStartLogin
     * false. All other token callbacks built here use the default true.
     */
    override fun onRecheckLogin(plugin: Context) {
        val tokenImpl = getTokenImpl()
        val listener = getLoginCallback()
        if (listener != null && tokenImpl != null) {
            tokenImpl.reCheckTokenWhenResume(plugin, getTokenBackCallback(plugin, listener, false))
        }
    }

    /**
     * Forwards activity results only on the device type DeviceChecker checks for, to the provider
     * registered under the fixed router key. A fresh token callback goes along so the result can
     * continue the login.
     */
    override fun onActivityResult(plugin: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (!DeviceChecker.isOnePlusDevice()) {
            return
        }
        val onePlusTokenProvider: OnePlusTokenProvider = UriRouter.getService(
            OnePlusTokenProvider::class.java,
            "com.key.token.oneplus.impl"
        )
        val listener: LoginProcessInterface.DismissCallback? = getLoginCallback()
        if (listener != null) {
            onePlusTokenProvider.onActivityResult(
                plugin,
                getTokenBackCallback(plugin, listener),
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * Permission results use the same device check, provider lookup and callback wiring as
     * onActivityResult.
     */
    override fun onRequestPermissionsResult(
        plugin: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!DeviceChecker.isOnePlusDevice()) {
            return
        }
        val onePlusTokenProvider: OnePlusTokenProvider = UriRouter.getService(
            OnePlusTokenProvider::class.java,
            "com.key.token.oneplus.impl"
        )
        val listener: LoginProcessInterface.DismissCallback? = getLoginCallback()
        if (listener != null) {
            onePlusTokenProvider.onRequestPermissionsResult(
                plugin,
                getTokenBackCallback(plugin, listener),
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    /**
     * Opens the switch dialog with notSwitchRole false. onSwitchAccountOrLogout passes true.
     */
    override fun onSwitchAccount(plugin: Context) {
        onSwitchAccount(plugin, false)
    }

    /**
     * Sends the token and user name to the server login request. Success goes to showLoginDia. A
     * token retry restarts startLogin, which is blocked while LoginAccountHelper reports a login
     * in progress. A failure is ended or re-checked below.
     */
    fun startLoginAndRequest(
        plugin: Context,
        token: String,
        userName: String,
        callback: LoginProcessInterface.DismissCallback
    ) {
        EventDispatcher.getInstance().post(LoginRequestStartEvent())
        val loginRequest = ServiceLocator.getService(ILoginRequest::class.java)
        SdkLogger.log(TAG, "startLoginAndRequest() executed..")
        loginRequest.realRequestLogin(
            plugin,
            token,
            userName,
            object : LoginRequestCallback {
                override fun onRequestLoginSuccess(
                    plugin: Context,
                    tokenKey: String,
                    accountInfo: AccountInfo,
                    altInfoList: List<AltInfo>,
                    info: AltInfo?
                ) {
                    SdkLogger.log(
                        TAG,
                        "LoginProcessInterface.DismissCallback->onRequestLoginSuccess() executed.."
                    )
                    // The role from the response may be null, in which case showLoginDia looks up
                    // the matching role itself.
                    showLoginDia(plugin, tokenKey, accountInfo, altInfoList, info, callback)
                }

                override fun onReqTokenAgain() {
                    SdkLogger.log(
                        TAG,
                        "LoginProcessInterface.DismissCallback->onReqTokenAgain() executed.."
                    )
                    startLogin(plugin, callback)
                }

                override fun requestLoginFailed(
                    plugin: Context,
                    name: String,
                    warningMsg: String,
                    code: String,
                    msg: String,
                    isNeedReLogin: Boolean
                ) {
                    SdkLogger.log(
                        TAG,
                        "LoginProcessInterface.DismissCallback->requestLoginFailed() executed.." + " name:" +
                                name + ",warningMsg:" + warningMsg
                    )
                    // A failure while the page is in the background is reported as a cancel with
                    // code 1004, with the server code and message kept in data under "err" and
                    // "msg".
                    if (!DefaultAccountManager.getInstance().isForeground()) {
                        val data: HashMap<String, String> = HashMap<String, String>()
                        data["err"] = code
                        data["msg"] = msg
                        onLoginFailed(
                            plugin, 1004, plugin.getString(
                                R.string.gcsdk_global_cancel
                            ), "0x11", data,
                            4, callback
                        )
                        return
                    }
                    // When the server does not ask for a new login, the failure ends with code
                    // 1010 and the login-error string. Otherwise reCheckToken tries to recover.
                    if (!isNeedReLogin) {
                        val data: HashMap<String, String> = HashMap<String, String>()
                        data["err"] = code
                        data["msg"] = msg
                        onLoginFailed(
                            plugin, 1010, plugin.getString(
                                R.string.gcsdk_login_error
                            ),
                            "0x11", data, 4, callback
                        )
                        return
                    }
                    reCheckToken(plugin, name, warningMsg, callback)
                }
            })
    }

    /**
     * Reads from the companion map with the current package name, so it returns null before
     * startLogin and after onLoginEnd.
     */
    override fun getLoginCallback(): LoginProcessInterface.DismissCallback? {
        GameLogger.debug("onSwitchAccount", "getLoginCallback()")
        return getLoginProcess()
    }

    /**
     * Each member reads the registered callback when it is called, not when the object is built,
     * so a login that already ended makes them do nothing or return null.
     */
    private fun getSwitchCallback(plugin: Context): SwitchAccountCallback {
        return object : SwitchAccountCallback {
            override fun onSwitchAccount(switchName: String?) {
                SdkLogger.log(
                    TAG,
                    "SwitchAccountCallback.onSwitchAccount() switchName:" + switchName
                )
                // Clears the flag DefaultAccountManager keeps for showing a risk dialog before the
                // new sign-in.
                DefaultAccountManager.getInstance().setHaveToShowRiskDialog(false)
                val listener = getLoginCallback()
                if (listener != null) {
                    // Only a UcHelper login can continue by requesting a new token. Any other case
                    // ends the login as a cancel with code 1004.
                    if (UcHelper.isUcLogin(plugin)) {
                        GameLogger.debug("onSwitchAccount", "getLoginCallback() reqToken")
                        // The new sign-in carries the login on, as a picked role does.
                        DialogHelper.setCommonCast(true)
                        reqToken(plugin)
                    } else {
                        val data = HashMap<String, String>()
                        data["err"] = plugin.getString(R.string.gcsdk_global_cancel)
                        data["msg"] = "1004"
                        onLoginFailed(
                            plugin, 1004,
                            plugin.getString(R.string.gcsdk_global_cancel),
                            "0x11", data,
                            4, listener
                        )
                    }
                }
            }

            override fun showLoginDia(
                tokenKey: String,
                accountInfo: AccountInfo,
                altInfoList: ArrayList<AltInfo>,
                info: AltInfo?
            ) {
                SdkLogger.log(TAG, "SwitchAccountCallback.showLoginDia()")
                val listener = getLoginCallback()
                if (listener != null) {
                    // A role picked on the switch or role-share dialog carries the login on: its
                    // countdown starts although the switch is still marked as running.
                    DialogHelper.setCommonCast(true)
                    this@LoginProcess.showLoginDia(
                        plugin, tokenKey, accountInfo, altInfoList,
                        info, listener
                    )
                }
            }

            /**
             * Leaving the dialog clears the switching flag. If a countdown and a prepared task
             * exist, the countdown restarts with the single-role delay; otherwise the login ends
             * as a cancel.
             */
            override fun onBack(activity: Context) {
                SdkLogger.log(TAG, "SwitchAccountCallback.onBack()")
                GameConfigUtils.getBuoyBean().setSwitchingAccount(false)
                // onSwitchAccount and onRoleShareLoginVerify both call stopRunTask, which nulls
                // this handler. Within this class, the first branch therefore runs only if
                // waitOnLoginSuccess started again after the dialog opened.
                if (mLoginFinishHandler != null && delayR != null) {
                    waitOnLoginSuccess(false)
                } else {
                    GameLogger.debug("onSwitchAccount", "onBack else")
                    val listener = getLoginCallback()
                    if (listener != null) {
                        val data = HashMap<String, String>()
                        data["err"] = activity.getString(R.string.gcsdk_global_cancel)
                        data["msg"] = "1004"
                        onLoginFailed(
                            activity, 1004,
                            SdkUtil.getSdkContext().getString(R.string.gcsdk_global_cancel),
                            "0x11", data,
                            4, listener
                        )
                    }
                }
            }

            /**
             * Lets the dialog reuse the current token implementation's request callback. It
             * returns null when no login callback is registered.
             */
            override fun getReqTokenCallback(activity: Context): IDataCallback<LoginInfo, GameException>? {
                val listener = getLoginCallback()
                return if (listener != null) {
                    getTokenImpl().getReqTokenCallback(
                        activity,
                        getTokenBackCallback(activity, listener)
                    )
                } else null
            }
        }
    }

    override fun onSwitchAccountOrLogout(plugin: Context) {
        SdkLogger.log(TAG, "onSwitchAccountOrLogout()")
        onSwitchAccount(plugin, true)
    }

    /**
     * Marks a switch as running and cancels any countdown before the dialog opens, so the old
     * login cannot finish underneath it.
     */
    private fun onSwitchAccount(plugin: Context, notSwitchRole: Boolean) {
        SdkLogger.log(TAG, "onSwitchAccount() notSwitchRole:$notSwitchRole")
        val buoyBean: BuoyConfigBean = GameConfigUtils.getBuoyBean()
        buoyBean.setSwitchingAccount(true)
        stopRunTask()
        val gameLoginAccountInfo: AccountInfo? = DefaultAccountManager.getInstance().getGameLoginAccountInfo()
        // The safe cast yields null for a list that is not an ArrayList. In that case, as with a
        // missing account or an empty list, no dialog is shown, while the flag and the cancelled
        // countdown stay as set above.
        val altInfoList: ArrayList<AltInfo>? =
            DefaultAccountManager.getInstance().getAltInfoList() as? ArrayList<AltInfo>
        if (gameLoginAccountInfo != null && altInfoList != null && altInfoList.isNotEmpty()) {
            val loginDialogs = ServiceLocator.getService(ILoginDialogs::class.java)
            val loginToken = LoginAccountHelper.getLoginToken()
            loginDialogs.showSwitchDialog(
                plugin,
                gameLoginAccountInfo,
                altInfoList,
                loginToken,
                notSwitchRole,
                getSwitchCallback(plugin),
                getSwitchRoleCallback(plugin)
            )
        }
    }

    /**
     * Returns false and changes nothing when the account or its role list is missing. Otherwise it
     * marks a switch, cancels the countdown, shows the role-share verify dialog with notSwitchRole
     * false and returns true.
     */
    override fun onRoleShareLoginVerify(plugin: Context, sharedId: String): Boolean {
        SdkLogger.log(TAG, "onRoleShareLoginVerify sharedId:$sharedId")
        val loginAccountInfo: AccountInfo? =
            DefaultAccountManager.getInstance().getGameLoginAccountInfo()
        if (loginAccountInfo == null) {
            SdkLogger.log(TAG, "onRoleShareLoginVerify params check failure, stop role share verify")
            return false
        }
        val altInfoList: ArrayList<AltInfo>? =
            DefaultAccountManager.getInstance().getAltInfoList() as? ArrayList<AltInfo>
        if (altInfoList == null || altInfoList.size == 0) {
            SdkLogger.log(TAG, "onRoleShareLoginVerify params check failure, stop role share verify")
            return false
        }
        GameConfigUtils.getBuoyBean().setSwitchingAccount(true)
        stopRunTask()
        val loginDialogs = ServiceLocator.getService(ILoginDialogs::class.java)
        val loginToken = LoginAccountHelper.getLoginToken()
        loginDialogs.showRoleShareAccountVerifySwitchDialog(
            plugin,
            sharedId,
            loginAccountInfo,
            altInfoList,
            loginToken,
            false,
            getSwitchCallback(plugin),
            getSwitchRoleCallback(plugin)
        )
        SdkLogger.log(TAG, "onRoleShareLoginVerify return true")
        return true
    }

    /**
     * Each call returns a new SwitchRoleCallbackImpl bound to the given context.
     */
    fun getSwitchRoleCallback(plugin: Context): SwitchRoleCallback {
        return SwitchRoleCallbackImpl(plugin)
    }

    /**
     * Runs the prepared task only when the buoy config allows login finish, then always cancels
     * both pending posts.
     */
    private fun loginFinish() {
        val buoyBean: BuoyConfigBean = GameConfigUtils.getBuoyBean()
        if (buoyBean.isLoginFinishEnabled()) {
            if (delayR != null) {
                delayR!!.onSuccess(true)
            }
        }
        stopRunTask()
    }

    /**
     * Resolves the role, saves the login state and pushes the display info. It then either hands
     * over to the role-share dialog or prepares the LoginSuccessTask and starts the countdown.
     */
    protected fun showLoginDia(
        plugin: Context,
        tokenKey: String,
        accountInfo: AccountInfo,
        altInfoList: List<AltInfo>,
        _altInfo: AltInfo?,
        callback: LoginProcessInterface.DismissCallback?
    ) {
        var mAltInfo: AltInfo? = _altInfo
        // A null role from the caller is replaced by the role LoginAccountHelper matches from the
        // account and the role list. That result can also be null.
        if (_altInfo == null) {
            mAltInfo = LoginAccountHelper.findMatchingAlt(accountInfo, altInfoList)
        }
        saveLoginState(accountInfo, altInfoList, mAltInfo, tokenKey)
        showLoginInfo(
            SdkUtil.getSdkContext(),
            accountInfo, altInfoList, tokenKey, callback
        )
        val accountSharingId = accountInfo.accountSharingId
        // When the role-share dialog is shown, the sharing id is cleared and the state saved again
        // so the stored account no longer carries it. The method returns before delayR is
        // replaced, so the switch callbacks continue the login.
        if (!accountSharingId.isNullOrEmpty()) {
            val handleReturn: Boolean = onRoleShareLoginVerify(plugin, accountSharingId)
            if (handleReturn) {
                SdkLogger.log(TAG, "onRoleShareLoginVerify execute for clear status")
                accountInfo.setAccountSharingId(null)
                saveLoginState(accountInfo, altInfoList, mAltInfo, tokenKey)
                return
            }
        }
        // Resets the anti-indulgence rule flag when that service is registered.
        val iaIndManagerInterface = ServiceLocator.getService(IAIndManagerInterface::class.java)
        if (iaIndManagerInterface != null) {
            iaIndManagerInterface.setHadRule(false)
        }
        delayR = LoginSuccessTask(
            plugin, accountInfo, altInfoList, tokenKey,
            LoginEndCallback(callback, this)
        )
        // More than one role selects the multi-role delay. For example, a list of 3 gives true,
        // while 1 or 0 gives false.
        var hasRule = false
        if (altInfoList.size > 1) {
            hasRule = true
        }
        val id = accountInfo.uid
        recordUcDisaccord(plugin, id, hasRule)
    }

    /**
     * Uses the token service's own re-login path when it can fetch a token again. Otherwise
     * orginLogic compares against the UC account.
     */
    fun reCheckToken(
        plugin: Context, name: String,
        warningMsg: String, callback: LoginProcessInterface.DismissCallback
    ) {
        SdkLogger.log(TAG, "reCheckToken() executed..")
        val tokenService = getTokenImpl()
        if (tokenService.canReFetchToken(plugin)) {
            val tokenCallback = getTokenBackCallback(plugin, callback)
            tokenService.checkHasLoginAndReLogin(plugin, name, warningMsg, tokenCallback)
        } else {
            orginLogic(plugin, name, warningMsg, callback)
        }
    }

    /**
     * Starts a token request with the registered callback. It does nothing when no login is
     * registered.
     */
    fun reqToken(plugin: Context) {
        val tokenImpl = getTokenImpl()
        val listener = getLoginCallback()
        if (listener != null) {
            GameLogger.debug(TAG, "getLoginCallback startReqToken")
            tokenImpl.startReqToken(plugin, getTokenBackCallback(plugin, listener))
        }
    }

    /**
     * Starts the login countdown. The view is told at the chosen delay, and loginFinish runs at
     * twice that delay.
     */
    fun waitOnLoginSuccess(multiAlt: Boolean) {
        SdkLogger.log(TAG, "waitOnLoginSuccess:$multiAlt")
        // 启动定时
        if (mLoginFinishHandler == null) {
            mLoginFinishHandler =
                Handler(Looper.getMainLooper())
        }
        if (mPostFinishHandler == null) {
            mPostFinishHandler =
                Handler(Looper.getMainLooper())
        }
        val time: Long
        // Delay type 1 overrides the role count. Otherwise more than one role picks the multi-role
        // delay.
        if (GameSdkConfig.getLoginDelayType() == 1) {
            time = LoginDelayTime.getLoginTypeDelay()
        } else if (multiAlt) {
            time = LoginDelayTime.getMultiAltDelay()
        } else {
            time = LoginDelayTime.getSingleAltDelay()
        }
        mLoginFinishHandler?.postDelayed(
            { // 倒计时结束
                GameLogger.debug(TAG, "delayR: $delayR")
                // A switch started during the countdown blocks loginFinish when the timer fires.
                // For a delay of 3000 ms, the view is told at 3000 ms and loginFinish is attempted
                // at 6000 ms.
                if (!GameConfigUtils.getBuoyBean().isSwitchingAccount()) {
                    loginFinish()
                }
            }, time * 2
        )
        mPostFinishHandler?.postDelayed({
            LoginViewHelper.onPostFinish()
            }, time)
        // Posts the delay so listeners can show the countdown.
        EventDispatcher.getInstance().post(LoginCountdownEvent(time))
    }

    /**
     * Decides whether the countdown starts. The common-cast flag is consumed once and starts it
     * even during a switch; otherwise a running switch blocks it.
     */
    protected fun recordUcDisaccord(plugin: Context, ssoid: String, multiAlt: Boolean) {
        val isCommonCast = DialogHelper.isCommonCast()
        if (isCommonCast) {
            DialogHelper.setCommonCast(false)
            waitOnLoginSuccess(multiAlt)
            return
        }
        val buoyBean = GameConfigUtils.getBuoyBean()
        if (buoyBean.isSwitchingAccount()) {
            GameLogger.debug(TAG, "切换账号中，拦截登录继续执行", *arrayOfNulls<Any>(0))
        } else {
            waitOnLoginSuccess(multiAlt)
        }
    }

    fun onLoginEnd(
        plugin: Context,
        loginSuccess: Boolean,
        token: String?,
        rltCode: Int,
        rltMsg: String?,
        failedReason: String?,
        data: HashMap<String, String>?,
        loginProcessStep: Int,
        callback: LoginProcessInterface.DismissCallback
    ) {
        // The callback is finished before the real-name flag is cleared and the callback is
        // unregistered.
        callback.finishLoginJob(
            plugin, loginSuccess, token, rltCode, rltMsg, failedReason,
            data, loginProcessStep
        )
        LoginAccountHelper.setRealNameFlag(false)
        // After this, getLoginCallback returns null, so the page callbacks and switch callbacks
        // stop acting for this package.
        removeLoginProcess()
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on both handlers. Nulling them
     * makes the next waitOnLoginSuccess create new handlers.
     */
    private fun stopRunTask() {
        GameLogger.debug(TAG, "stopRunTask")
        if (mLoginFinishHandler != null) {
            mLoginFinishHandler!!.removeCallbacksAndMessages(null)
        }
        if (mPostFinishHandler != null) {
            mPostFinishHandler!!.removeCallbacksAndMessages(null)
        }
        mLoginFinishHandler = null
        mPostFinishHandler = null
    }

    /**
     * Every token callback keeps a reference to this process, the context and the login callback,
     * so a token result can continue the same login.
     */
    private fun getTokenBackCallback(
        plugin: Context,
        callback: LoginProcessInterface.DismissCallback,
        needStartLogin: Boolean = true
    ): IToken.ReqLoginCallback {
        return TokenBackCallback(needStartLogin, this, plugin, callback)
    }

    /**
     * Picks the router service on the checked device type and the ServiceLocator one elsewhere.
     * The !! makes a missing service throw NullPointerException.
     */
    fun getTokenImpl(): IToken {
        return if (DeviceChecker.isOnePlusDevice()) UriRouter.getService(
            IToken::class.java,
            "com.key.token.oneplus.impl"
        )!! else ServiceLocator.getService(IToken::class.java)!!
    }

    /**
     * The token is written into accountInfo before the account is stored as current, so the stored
     * account carries it.
     */
    private fun saveLoginState(
        accountInfo: AccountInfo,
        altInfoList: List<AltInfo>,
        altInfo: AltInfo?,
        token: String
    ) {
        val instance = DefaultAccountManager.getInstance()
        instance.setAltInfoList(altInfoList)
        accountInfo.setTokenKey(token)
        instance.setCurrentLoginAccount(accountInfo, altInfo, true)
    }

    /**
     * Reports the display name, phone and role name to the listener, and loads ad info when the
     * preload switch allows the exit popup.
     */
    private fun showLoginInfo(
        context: Context,
        accountInfo: AccountInfo,
        altInfoList: List<AltInfo>,
        token: String,
        listener: LoginProcessInterface.DismissCallback?
    ) {
        SdkLogger.log(TAG, "showLoginInfo()")
        StatHelper.loginTrace.append("ShowAutoLoginDia--")
        val role = LoginAccountHelper.findMatchingAlt(accountInfo, altInfoList)
        var displayName: String? = null
        val loginSwitchService = ServiceLocator.getService(PreloadInterface::class.java)
        if (loginSwitchService != null) {
            val latestBenefitResponse = loginSwitchService.sdkSwitchDto
            if (latestBenefitResponse != null) {
                val exitSwitch = latestBenefitResponse.exitPopupAdSwitch
                if (exitSwitch != null) {
                    // The ad request is sent only when the preload service, its switch data and
                    // the exit-popup switch all exist and allow access.
                    if (exitSwitch.allowAccess) {
                        loadAdInfo(listener)
                    }
                }
            }
        }
        // Without a matching role, the name is the game-id string formatted with the username, and
        // no role name is looked up.
        if (role != null) {
            initRoleInfo(context, accountInfo, altInfoList, token, listener)
            displayName = LoginAccountHelper.resolveDisplayName(accountInfo, role)
        } else {
            val appContext = SdkUtil.getSdkContext()
            displayName = appContext.getString(R.string.gcsdk_game_id, accountInfo.username)
        }
        // The user-name callback gets the role-based name together with the role count.
        listener?.onGetUserName(context, displayName, altInfoList.size)
        // A non-empty masked phone replaces the name for the mobile callback. Otherwise the mobile
        // callback receives the same display name.
        val maskedPhone = LoginAccountHelper.getMaskedPhone(accountInfo)
        if (!TextUtils.isEmpty(maskedPhone)) {
            displayName = maskedPhone
        }
        if (displayName != null) {
            listener?.onGetUserMobile(context, displayName, altInfoList.size)
        }
    }

    /**
     * The ad request is sent with the game package name and market version code, and its result
     * goes to AdInfoCallback with the login callback.
     */
    fun loadAdInfo(callback: LoginProcessInterface.DismissCallback?) {
        val packageName: String = GameSdkConfig.getGamePkgName()
        var versionCode: Int =
            SdkUtil.getPackageVersionCode(SdkUtil.getSdkContext(), "com.oppo.market")
        // A version code of zero or less from the first market package falls back to the second
        // market package.
        if (versionCode <= 0) {
            versionCode = SdkUtil.getPackageVersionCode(
                SdkUtil.getSdkContext(),
                "com.heytap.market"
            )
        }
        GameLogger.debug(
            TAG, ("pkgName = " + packageName + " AD_LOCATION_EXIT_PAGE = " + 2
                    + " mkVersion = " + versionCode), *arrayOfNulls<Any>(0)
        )
        val adInfoRequest = AdInfoRequest(packageName, "1", versionCode)
        GcSdkNetBizManager.getInstance().postBodyJson(adInfoRequest, AdInfoCallback(callback))
    }

    /**
     * Sends the role name to the listener directly when it can be parsed from the role id.
     * Otherwise it fetches the latest accounts and shows the name from the response.
     */
    private fun initRoleInfo(
        context: Context,
        accountInfo: AccountInfo,
        altInfoList: List<AltInfo>,
        token: String,
        listener: LoginProcessInterface.DismissCallback?
    ) {
        // Returns without a matching role, and also when role info is turned off in GameSdkConfig.
        val role = LoginAccountHelper.findMatchingAlt(accountInfo, altInfoList) ?: return
        if (GameSdkConfig.isRoleInfoDisabled()) {
            return
        }
        GameLogger.debug(TAG, "role.getAltid() = " + role.getAltid(), *arrayOfNulls<Any>(0))
        val info = LoginAccountHelper.parsePlayerInfo(role.getAltid())
        if (info != null) {
            if (listener != null) {
                listener.onGetRoleName(context, info.roleName)
            }
        } else {
            BuoyController(SdkUtil.getSdkContext()).requestLatestAccounts(
                token,
                object : ResultCallback<LatestGameAccountsDto, NetWorkError> {
                    override fun onSuccess(data: LatestGameAccountsDto) {
                        // Only response code "200" or RequestConstant.RESULT_OK is used. Other
                        // codes are ignored silently, and a network failure shows a toast.
                        if ("200" == data.code || RequestConstant.RESULT_OK == data.code) {
                            checkAndShowRoleName(role, data)
                        }
                    }

                    override fun onFailure(error: NetWorkError?) {
                        ToastUtil.showToast(
                            SdkUtil.getSdkContext(),
                            SdkUtil.getSdkContext()
                                .getString(R.string.gcsdk_net_error_warn)
                        )
                    }
                })
        }
    }

    /**
     * Shows the role name of each entry whose account id equals the role id, with a null role name
     * shown as "". An empty role id matches nothing.
     */
    private fun checkAndShowRoleName(role: AltInfo, data: LatestGameAccountsDto) {
        if (data.getAccountMsgDtoList() == null || data.getAccountMsgDtoList()!!.size <= 0) {
            return
        }
        for (gameAccountMsgDto in data.getAccountMsgDtoList()!!) {
            if (!TextUtils.isEmpty(role.getAltid()) &&
                (role.getAltid() == gameAccountMsgDto.getAccountId())
            ) {
                LoginViewHelper.showRoleName(if (gameAccountMsgDto.getRoleName() == null) "" else gameAccountMsgDto.getRoleName())
            }
        }
    }

    /**
     * If the name matches the UC account and the message is not the token-expired hint, a token
     * for multiple accounts is requested. Otherwise the message is toasted and the switch dialog
     * opens with notSwitchRole true.
     */
    fun orginLogic(
        plugin: Context, userName: String,
        toastMsg: String,
        callback: LoginProcessInterface.DismissCallback
    ) {
        val isEqual: Boolean = UcHelper.isEqualToUcAccount(plugin, userName)
        SdkLogger.log(
            TAG, "orginLogic() userName:" + userName + ", " + "isEqualToUcAccount:" + isEqual + " , " +
                    "toastMsg:" + toastMsg
        )
        if (isEqual && toastMsg != plugin.getString(R.string.gcsdk_token_expired_relog_hint)) {
            getTokenImpl().reqTokenForMultiAccount(plugin, getTokenBackCallback(plugin, callback))
        } else {
            ToastUtil.showToast(plugin, toastMsg)
            onSwitchAccountOrLogout(plugin)
        }
    }

    /**
     * Takes the same arguments as onLoginEnd except the DismissCallback.
     */
    interface LoginEndTask {
        fun onLoginFinish(
            plugin: Context,
            loginSuccess: Boolean,
            token: String?,
            rltCode: Int,
            rltMsg: String?,
            failedReason: String?,
            data: HashMap<String, String>?,
            loginProcessStep: Int
        )
    }

    /**
     * The companion state is shared by all instances, so every LoginProcess sees the same
     * registered callbacks.
     */
    companion object {
        const val TAG = "LoginProcess"

        // Login listeners keyed by the game package name
        var gameLoginProcessHashMap =
            HashMap<String, LoginProcessInterface.DismissCallback>()

        fun addLoginProcess(callback: LoginProcessInterface.DismissCallback) {
            val appId = GameSdkConfig.getGamePkgName()
            // The !! throws NullPointerException when the game package name is null.
            gameLoginProcessHashMap[appId!!] = callback
        }

        fun removeLoginProcess() {
            val appId = GameSdkConfig.getGamePkgName()
            gameLoginProcessHashMap.remove(appId)
        }

        /**
         * Returns null when nothing is stored for the current package name.
         */
        fun getLoginProcess(): LoginProcessInterface.DismissCallback? {
            val appId = GameSdkConfig.getGamePkgName()
            val processListener: LoginProcessInterface.DismissCallback? =
                gameLoginProcessHashMap[appId]
            return processListener
        }
    }
}
