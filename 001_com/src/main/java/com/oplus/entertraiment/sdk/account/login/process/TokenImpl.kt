/*
 * Handles the token side of game login. It decides whether a cached account token can be reused,
 * or whether to fall back to a full login or a server refresh, and it reports every outcome
 * through IToken.ReqLoginCallback. startReqToken first syncs the cached token and user name in
 * DefaultAccountManager with the account service. It then either reuses them or, when the login
 * flag is off, schedules NoTokenLoginTask after a delay. Successful paths meet in
 * getUserCountryAfterGetToken, which waits for the user-country lookup before onReqTokenSuccess
 * stores the token, sets the auth flag and notifies the caller; the retry counter and the pending
 * country callback live in the shared login info bean from GameConfigUtils, so they persist across
 * calls and instances.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.account.helper.OnePlusAccountHelper
import com.nearme.game.service.account.helper.uc.UcHelper
import com.nearme.game.service.msp.MspLogout
import com.nearme.game.service.ui.dialog.DialogHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.BaseConfig
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oplus.entertraiment.sdk.account.LoginInfo
import java.util.Timer

/**
 * Most work is asynchronous: results arrive on IDataCallback or ResultCallback objects created per
 * call. Failures are reported with an error code, a message, a map with "err" and "msg" keys and a
 * trailing kind number, which is 2 or 4 in this class.
 */
class TokenImpl : IToken {

    companion object {
        val TAG: String = javaClass.name
        /**
         * Upper bound for onFetchToken. Because the counter is incremented before the comparison,
         * a count starting at 0 lets two calls proceed and fails the third (0→1, 1→2, then 2→3,
         * which reaches 3).
         */
        private const val MAX_FETCH_TIMES = 3
        /**
         * Delay in milliseconds before NoTokenLoginTask runs when checkToLogin finds no login
         * flag.
         */
        val mLoginDelayTime = 1000L
    }


    /**
     * Backed by the shared login info bean rather than a field, so reads and writes here are seen
     * by every other reader of GameConfigUtils.getCurrentGameLoginInfoBean(). A non-null value
     * marks a country lookup whose result has not yet been consumed.
     */
    private var userCountryCallback: ResultCallback<String, GameException>?
        get() = GameConfigUtils.getCurrentGameLoginInfoBean().getUserCountryCallback()
        set(value) { GameConfigUtils.getCurrentGameLoginInfoBean().setUserCountryCallback(value)}

    /**
     * The fetch count also lives in the shared bean, and nothing in this class sets it back to
     * zero, so it accumulates over every onFetchToken call that sees the same bean.
     */
    private fun setFetchTokenTimes(fetchTokenTimes: Int) {
        GameConfigUtils.getCurrentGameLoginInfoBean().setFetchTokenTimes(fetchTokenTimes)
    }

    private fun getFetchTokenTimes(): Int {
        return GameConfigUtils.getCurrentGameLoginInfoBean().getFetchTokenTimes()
    }


    /**
     * Set to true only by tryLoginByUc, when it reuses the cached token.
     */
    private fun setHasTryTokenFromUc(flag: Boolean) {
        GameConfigUtils.getCurrentGameLoginInfoBean().setHasTryTokenFromUc(flag)
    }


    /**
     * Order matters: initUcLoginStatus must refresh the cached name, and possibly clear the token
     * and auth flag, before checkToLogin reads LoginAccountHelper.isLoginFlag().
     */
    override fun startReqToken(plugin: Context, callback: IToken.ReqLoginCallback) {
        SdkLogger.debug(TAG, "startReqToken()")
        initUcLoginStatus(plugin)
        checkToLogin(plugin, callback)
    }

    /**
     * When the account service reports a login, the token is requested asynchronously through
     * UcTokenCallback, while the user name is stored at once (empty when null). Otherwise the auth
     * flag, token and name are all cleared so no earlier account is reused.
     */
    private fun initUcLoginStatus(context: Context) {
        val userManager: AccountBaseInterface = ServiceLocator.get(
            AccountBaseInterface::class.java
        )
        val isGameLogin = userManager.isLogin(context)
        SdkLogger.debug(TAG, "initUcLoginStatus isGameLogin = $isGameLogin")
        if (isGameLogin) {
            userManager.getToken(context, UcTokenCallback())
            DefaultAccountManager.getInstance().setCurrentUcUserName(userManager.getUserName(context)?:"")
        } else {
            //Apk内存初始化或当前完全处于未登录状态
            LoginAccountHelper.setAuthFlag(false)
            DefaultAccountManager.getInstance().currentUcToken = ""
            DefaultAccountManager.getInstance().currentUcUserName = ""
        }
    }

    /**
     * Without the login flag, the request goes to NoTokenLoginTask on a new Timer after
     * mLoginDelayTime, and this method returns before any callback fires. With the flag set, it
     * goes straight to tryLoginByUc.
     */
    private fun checkToLogin(context: Context, callback: IToken.ReqLoginCallback) {
        SdkLogger.debug(TAG, "checkToLogin isUCLogin=" + LoginAccountHelper.isLoginFlag())
        if (!LoginAccountHelper.isLoginFlag()) {
            val task = NoTokenLoginTask(context, this, callback)
            val timer = Timer()
            timer.schedule(task, mLoginDelayTime)
            return
        }
        tryLoginByUc(context, callback)
    }

    /**
     * Records a statistics event with the current cached token, then delegates with ucName null
     * and hasUser true, so the account-list reordering in the overload below is skipped.
     */
    fun reqTokenForMultiAccount(context: Context, callback: IDataCallback<LoginInfo, GameException>, tokenCallback: IToken.ReqLoginCallback) {
        val maps: MutableMap<String, String> = HashMap()
        maps.put("", "GET_UCTOKEN_FROM_MULTIACCOUNT")
        maps.put("", DefaultAccountManager.getInstance().currentUcToken?:"")
        StatHelper.reportWithProcess(
            context,
            "",
            "5217",
            null,
            LoginAccountHelper.isLoginFlag(),
            "",
            maps,
            true,
            1
        )
        reqTokenForMultiAccount(context, callback, tokenCallback, null, true)
    }

    /**
     * If ucName is non-empty and already in normalAccountNameList, it is moved to the front: list
     * [a, b, c] with ucName c becomes [c, a, b], while a name not in the list leaves the list
     * unchanged. The login itself always goes through AccountBaseInterface.login with callback.
     */
    fun reqTokenForMultiAccount(context: Context, callback: IDataCallback<LoginInfo, GameException>, tokenCallback: IToken.ReqLoginCallback, ucName: String?, hasUser: Boolean) {
        SdkLogger.debug(TAG, "reqTokenForMultiAccount() executed..")
        UcHelper.initUcHelper(context.applicationContext)
        val accoutList =  DefaultAccountManager.getInstance().normalAccountNameList
        if (ucName != null && !TextUtils.isEmpty(ucName) && accoutList.contains(ucName)) {
            accoutList.remove(ucName)
            accoutList.add(0, ucName)
        }
        ServiceLocator.get(AccountBaseInterface::class.java).login(context,callback)

    }

    /**
     * 使用UC方式登录
     */
    private fun tryLoginByUc(context: Context, callback: IToken.ReqLoginCallback) {
        // With the flag set, the cached token and user name from DefaultAccountManager are passed
        // on (empty strings when null). Otherwise a new login starts through
        // reqTokenForMultiAccount, with a LoginInfoCallback wrapping the caller's callback.
        val isUcLogin = LoginAccountHelper.isLoginFlag()
        SdkLogger.debug(TAG, "tryLoginByUc::AccountHelper.mIsUcLogin = $isUcLogin")
        if (isUcLogin) {
            setHasTryTokenFromUc(true)
            val maps: MutableMap<String, String> = HashMap()
            maps.put("", "GET_UCTOKEN_FROM_SDK")
            maps.put("", DefaultAccountManager.getInstance().currentUcToken?:"")
            StatHelper.reportWithProcess(context, "", "5240", null, true, "", maps, true, 1)
            getUserCountryAfterGetToken(DefaultAccountManager.getInstance().currentUcToken?:"", DefaultAccountManager.getInstance().currentUcUserName?:"", callback)
        } else {
            val maps: MutableMap<String, String> = HashMap()
            maps.put("", "REQUEST_LOGIN_AFTER_LOGOUT")
            StatHelper.reportWithProcess(context, "", "5241", null, false, "", maps, true, 1)
            reqTokenForMultiAccount(
                context,
                getReqTokenCallback(context, callback),
                callback
            )
        }
    }

    /**
     * Interface entry point that builds the LoginInfoCallback itself, then goes through the
     * statistics-reporting overload.
     */
    override fun reqTokenForMultiAccount(context: Context, tokenCallback: IToken.ReqLoginCallback) {
        reqTokenForMultiAccount(context, getReqTokenCallback(context, tokenCallback), tokenCallback)
    }

    override fun reCheckTokenWhenResume(plugin: Context, callback: IToken.ReqLoginCallback) {

        GameLogger.logInfo(TAG, "reCheckTokenWhenResume() executed..")
        // compareAndSet clears the pending flag atomically, so this UC check runs at most once
        // each time the flag is set to true, even if resume fires repeatedly. It is skipped once
        // UcHelper reports the check done.
        if (UcHelper.ucCheckPending().compareAndSet(true, false)) {
            if (!UcHelper.isUcCheckDone()) {
                // When UcHelper finds the app installed and its account not logged out, the caller
                // gets failure 1010 with the logout message. In every other case a fresh login is
                // requested.
                if (UcHelper.hasUcApk(plugin) && !UcHelper.isUcAccountLoggedOut(plugin)) {
                    // 登录取消
                    val errMaps: MutableMap<String, String> = HashMap()
                    errMaps["err"] = plugin.getString(R.string.gcsdk_global_cancel)
                    errMaps["msg"] = "1004"
                    callback.onReqTokenFailed(1010, plugin.getString(R.string.gcsdk_uc_logout),"", errMaps,2)
                } else  {
                    reqTokenForMultiAccount(
                        plugin,
                        getReqTokenCallback(plugin, callback),
                        callback
                    )
                }
            }
        }
        // The MSP logout check runs on every resume, independently of the UC branch above. A
        // reported login status triggers a new login request; otherwise the caller gets the same
        // 1010 cancellation as above.
        MspLogout.checkMspLogoutResume(plugin, object : MspLogout.IMspChangeAccountCheck {
            override fun onResult(hasLoginStatus: Boolean) {
                GameLogger.logInfo(TAG,
                    "MspLogout.IMspChangeAccountCheck->onResult,hasLoginStatus:$hasLoginStatus"
                )
                if (hasLoginStatus) {
                    reqTokenForMultiAccount(
                        plugin,
                        getReqTokenCallback(plugin, callback),
                        callback
                    )
                } else {
                    // 登录取消
                    val exceptionHashMap: MutableMap<String, String> = HashMap()
                    exceptionHashMap["err"] = plugin.getString(R.string.gcsdk_global_cancel)
                    exceptionHashMap["msg"] = "1004"
                    callback.onReqTokenFailed(1010, plugin.getString(R.string.gcsdk_uc_logout),"", exceptionHashMap,2)
                }
            }
        })
    }



    override fun checkHasLoginAndReLogin(
        plugin: Context,
        userName: String,
        toastMsg: String,
        callback: IToken.ReqLoginCallback
    ) {
        GameLogger.logInfo(TAG, *arrayOf<Any>("checkHasLoginAndReLogin()"))
        // Asks the account service whether a user is logged in. True refreshes the token from the
        // server, false runs a full login, and a failed lookup is reported as 1004 with the
        // exception's code and message.
        ServiceLocator.get(AccountBaseInterface::class.java).isLogin(plugin,object : IDataCallback<Boolean, GameException> {
            override fun onSuccess(data: Boolean) {
                onLoginStatus(data)
            }

            override fun onFailed(e: GameException) {
                onError(e)
            }

            private fun onLoginStatus(ll: Boolean) {
                if (ll) {
                    reloadTokenAndLogin(plugin, userName, toastMsg, callback)
                } else {
                    reqLogin(plugin, userName, callback)
                }
            }
            private fun onError(e: GameException) {
                GameLogger.logInfo(TAG, *arrayOf<Any>("checkHasLoginAndReLogin.onFailed()"))
                // 登录失败
                val exceptionHashMap: Map<String, String> = mutableMapOf(
                    "err" to e.code,
                    "msg" to e.msg
                )
                callback.onReqTokenFailed(1004, plugin.getString(R.string.gcsdk_global_cancel), "", exceptionHashMap,4)
            }
        })
    }

    private fun reqLogin(plugin: Context, userName: String, callback: IToken.ReqLoginCallback) {
        GameLogger.logInfo(TAG, *arrayOf<Any>("requestLogin()"))
        // Full interactive login. A returned LoginInfo is handed to onFetchToken along with the
        // expected userName, so a change of account can be detected there.
        ServiceLocator.get(AccountBaseInterface::class.java).login(plugin,object : IDataCallback<LoginInfo, GameException> {
            override fun onSuccess(data: LoginInfo) {
                onLoginSuccess(data)
            }

            override fun onFailed(e: GameException) {
                onError(e)
            }

            private fun onLoginSuccess(data: LoginInfo) {
                GameLogger.logDebug(TAG, *arrayOf<Any>("reloadTokenAndLogin->onSuccess, userEntity = ${data.userEntity}"))
                onFetchToken(plugin, data.userEntity, userName, callback)
            }

            private fun onError(e: GameException) {
                GameLogger.logInfo(TAG, *arrayOf<Any>("requestLogin.onFailed()"))
                // 登录失败
                val exceptionHashMap: Map<String, String> = mutableMapOf(
                    "err" to e.code,
                    "msg" to e.msg
                )
                callback.onReqTokenFailed(1004, plugin.resources.getString(R.string.gcsdk_global_cancel), "", exceptionHashMap,4)
            }
        })
    }

    private fun reloadTokenAndLogin(
        plugin: Context,
        userName: String,
        toastMsg: String,
        callback: IToken.ReqLoginCallback
    ) {
        GameLogger.logInfo(TAG, *arrayOf<Any>("reloadTokenAndLogin()$userName"))
        // The MSP agent is optional; when one is registered, it is given the current top
        // BaseActivity, which may be null, before the refresh starts.
        val mspInterface: IMspUnionAgentInterface? = ServiceLocator.get(IMspUnionAgentInterface::class.java)
        if (null != mspInterface) {
            mspInterface.setCurrentActivity2Msp(BaseActivity.getTopBaseActivity() as Activity?)
        }
        // Refreshes the token from the server instead of logging in again. Success also goes
        // through onFetchToken, so it counts toward MAX_FETCH_TIMES just as reqLogin does.
        ServiceLocator.get(AccountBaseInterface::class.java).refreshTokenFromUcServer(plugin,object : IDataCallback<LoginInfo, GameException> {
            override fun onSuccess(data: LoginInfo) {
                onLoginSuccess(data)
            }

            override fun onFailed(e: GameException) {
                onError(e)
            }
            private fun onLoginSuccess(user: LoginInfo) {
                GameLogger.logDebug(TAG, *arrayOf<Any>("reloadTokenAndLogin->onSuccess, userEntity = ${user.userEntity}"))
                onFetchToken(plugin, user.userEntity, userName, callback)
            }

            private fun onError(e: GameException) {
                GameLogger.logDebug(TAG, *arrayOf<Any>("reloadTokenAndLogin->onFailed, e = $e"))
                // 登录失败
                val exceptionHashMap: MutableMap<String, String> = HashMap()
                exceptionHashMap["err"] = e.code
                exceptionHashMap["msg"] = e.msg
                callback.onReqTokenFailed(1004, plugin.getString(R.string.gcsdk_global_cancel), "", exceptionHashMap,4)
            }
        })
    }

    /**
     * 渠道(该业务)是否能重新获取Token
     */
    override fun canReFetchToken(plugin: Context): Boolean {
        // True when UcHelper reports a usable UC account, or whenever
        // DeviceUtil.isOppoOrRealmeOrOnPlus() is false, regardless of account state.
        return UcHelper.isUcAccountAvailable(plugin) || !DeviceUtil.isOppoOrRealmeOrOnPlus()
    }

    /**
     * 获得token 保存到global中
     * @param tokenKey
     */
    fun getUserCountryAfterGetToken(
        tokenKey: String,
        userName: String,
        callback: IToken.ReqLoginCallback
    ) {
        SdkLogger.debug(TAG, "getUserCountryAfterGetToken() $userName")
        val accountInterface = ServiceLocator.get(
            AccountInterface::class.java
        )
        // Without an AccountInterface, the country step is skipped and the token is accepted at
        // once.
        if (null == accountInterface) {
            onReqTokenSuccess(tokenKey, userName, callback)
            return
        }
        // Both success and failure of the country lookup lead to onReqTokenSuccess; the country
        // value is only logged. Each handler proceeds only while the shared slot is non-null and
        // then clears it, so a later completion, or one arriving after the slot was cleared
        // elsewhere, does nothing.
        val countryCallback = object : ResultCallback<String, GameException> {
            override fun onSuccess(data: String) {
                onCountrySuccess(data)
            }

            override fun onFailure(e: GameException) {
                onCountryFailed(e)
            }

            private fun onCountrySuccess(data: String) {
                val currUserCountryCallback = userCountryCallback
                SdkLogger.debug(TAG, "onSuccess:hasRequestLogin->" + (currUserCountryCallback == null) + ";data->" + data)
                // 回调已被清除时不再继续
                if (null != currUserCountryCallback) {
                    onReqTokenSuccess(tokenKey, userName, callback)
                    userCountryCallback = null
                }
            }

            private fun onCountryFailed(e: GameException) {
                val currUserCountryCallback = userCountryCallback
                SdkLogger.debug(TAG, "onFailed:hasRequestLogin->" + (currUserCountryCallback == null) + ";err->" + e.message)
                // 回调已被清除时不再继续
                if (null != currUserCountryCallback) {
                    onReqTokenSuccess(tokenKey, userName, callback)
                    userCountryCallback = null
                }
            }
        }
        // The slot must be filled before getUserCountry is called, because a callback delivered
        // synchronously would otherwise find it null and drop the result.
        userCountryCallback = countryCallback
        accountInterface.getUserCountry(countryCallback)
    }


    /**
     * Sets the auth flag and caches the token and name before notifying the caller, so code
     * reacting to onReqTokenSuccess already sees the new account in DefaultAccountManager.
     */
    private fun onReqTokenSuccess(token: String, userName: String, callback: IToken.ReqLoginCallback) {
        SdkLogger.debug(TAG, "onReqTokenSuccess() userName:$userName")
        LoginAccountHelper.setAuthFlag(true)
        DefaultAccountManager.getInstance().currentUcToken = token
        DefaultAccountManager.getInstance().currentUcUserName = userName
        callback.onReqTokenSuccess(token, userName)
    }


    override fun getReqTokenCallback(
        plugin: Context,
        callback: IToken.ReqLoginCallback
    ): IDataCallback<LoginInfo, GameException> {
        // LoginInfoCallback receives this instance, so it can reach the internal helpers below,
        // such as sendLoginResult and checkParamsData.
        return LoginInfoCallback(plugin, this, callback)
    }

    internal fun resetUserCountry() {
        val accountInterface = ServiceLocator.get(
            AccountInterface::class.java
        )
        // Clears the cached country and starts a new lookup with a null callback, so the result is
        // not delivered back to this class.
        if (null != accountInterface) {
            accountInterface.resetUserCountry()
            accountInterface.getUserCountry(null)
        }
    }

    /**
     * 处理ReqToken
     */
    internal fun sendLoginResult(
        context: Context,
        entity: LoginInfo.UserEntity?,
        agentInterface: IMspUnionAgentInterface,
        callback: IToken.ReqLoginCallback
    ) {
        // A null entity ends the request silently: the caller receives neither success nor
        // failure.
        if (entity == null) {
            return
        }
        // Only result 30001001 counts as success. Other codes that the agent accepts through
        // isCanReqToken pause the request with the code and message, and all remaining codes
        // become failures.
        if (entity.result == 30001001) {
            val token: String = entity.authToken
            val userName: String = entity.username
            onReqTokenSuccess(token, userName, callback)
        } else {
            if (agentInterface.isCanReqToken(entity.result)) {
                callback.onReqTokenPause(entity.result, entity.resultMsg)
            } else {
                onLoginFailedResult(context, entity, callback)
            }
        }
    }

    /**
     * 处理登陆失败的情况
     */
    private fun onLoginFailedResult(
        context: Context,
        entity: LoginInfo.UserEntity?,
        callback: IToken.ReqLoginCallback
    ) {
        if (entity == null) {
            return
        }

        // The message joins the resource text, resultMsg and the code. For example, result 5 with
        // resultMsg "x" gives the resource text followed by "x,result = 5".
        val exceptionHashMap: MutableMap<String, String> = HashMap()
        exceptionHashMap["err"] = entity.result.toString() + ""
        exceptionHashMap["msg"] = entity.resultMsg
        // 登录失败
        callback.onReqTokenFailed(
            entity.result,
            context.getString(R.string.gcsdk_userentity_error) + entity.resultMsg + ",result = " + entity.result,
            "",
            exceptionHashMap,
            2
        )
    }

    /**
     * 检测是否重复回调
     */
    internal fun checkRepeatCallback(
        currentToken: String?,
        userEntity: LoginInfo.UserEntity?
    ): Boolean {
        // True only when a token is cached, it equals the entity's authToken, and no dialog is
        // showing. A null entity never matches, because the comparison then sets a non-null token
        // against null.
        return currentToken != null && currentToken == userEntity?.authToken && !DialogHelper.isDialogShowing()
        // 重复回调
    }

    /**
     * 检测参数
     */
    internal fun checkParamsData(data: LoginInfo?): Boolean {
        // Returns true when the data is unusable, meaning the LoginInfo or its userEntity is null,
        // and false otherwise.
        if (data == null || data.userEntity == null) {
            return true
        }
        return false
    }


    /**
     * OnePlus 外发手机登录 调起一加插件登录
     */
    fun callOnePlusPluginLogin(plugin: Context, callback: IToken.ReqLoginCallback)
    {
        GameLogger.logDebug(TAG,"外发手机上调起插件登录并切换到一加登录")
        StatHelper.reportStepResult(plugin, "", "5212", null, false, 2)
        // The plugin needs a top BaseActivity to start from, and BaseConfig.setOnePlusFlag(true)
        // is called only on that path. Without an activity, the failure is reported through
        // handleOnePlusPluginResult with errorCode -1.
        if (BaseActivity.getTopBaseActivity() != null) {
            BaseConfig.setOnePlusFlag(true)
            OnePlusAccountHelper.callOneplusPlugin(BaseActivity.getTopBaseActivity() as Activity,
                OnePlusLoginCallback(callback,this,plugin))
        } else {
            handleOnePlusPluginResult(plugin,-1,"请升级移动服务到最新版本",callback)
        }
    }

    /**
     * 处理一加插件返回的错误码及提示
     */
    internal fun handleOnePlusPluginResult(plugin: Context,errorCode: Int, errorMsg: String?,callback: IToken.ReqLoginCallback)
    {
        // A null errorMsg is stored as an empty string in the map, but string concatenation puts
        // the text "null" into the displayed message. The code passed on is always 1010, and
        // errorCode appears only in the map.
        val exceptionHashMap: MutableMap<String, String> = HashMap()
        exceptionHashMap["err"] = errorCode.toString() + ""
        exceptionHashMap["msg"] = errorMsg ?: ""
        // 登录失败
        callback.onReqTokenFailed(
            1010,
            plugin.getString(R.string.gcsdk_userentity_error) + ":loginFailed = " + errorMsg ,
            "",
            exceptionHashMap,
            2
        )
    }



    // =================================== 拉取Token重试相关业务start ======================================

    private fun onFetchToken(context: Context, entity: LoginInfo.UserEntity?,userName: String?, callback: IToken.ReqLoginCallback) {
        // The counter is bumped before any validation, so every call counts, including calls that
        // then fail for invalid data. Reaching MAX_FETCH_TIMES reports "max times" without looking
        // at the entity.
        val currFetchTokenTimes = this.getFetchTokenTimes()
        this.setFetchTokenTimes(currFetchTokenTimes + 1)
        if (getFetchTokenTimes() >= MAX_FETCH_TIMES) {
            val maps: MutableMap<String, String> = HashMap()
            maps["state"] = "0"
            StatKeyEventUtil.onKeyEvent(context, "", "5250", maps)
            val errorExceptionHashMap: MutableMap<String, String> = HashMap()
            errorExceptionHashMap["err"] = ""
            errorExceptionHashMap["msg"] = "max times"
            // 登录失败
            callback.onReqTokenFailed(1004, context.getString(R.string.gcsdk_global_cancel), "", errorExceptionHashMap,4)
            return
        }
        GameLogger.logInfo(TAG, *arrayOf<Any>("onFetchToken()：$userName,$entity"))
        // A differing user name only shows a toast; the entity's token and username are still
        // carried forward to the country lookup.
        if (entity != null && !TextUtils.isEmpty(entity.authToken)) {
            if (!TextUtils.equals(userName, entity.username)) { // name为空的时候，必提示
                ToastUtil.showToast(
                    context,
                    context.resources.getString(R.string.gcsdk_change_account_tips)
                )
            }
            getUserCountryAfterGetToken(entity.authToken, entity.username, callback)
        } else {
            // An entity that is null or has an empty authToken fails with 1004. The message
            // records only whether the entity itself was null.
            val errorExceptionHashMap: MutableMap<String, String> = HashMap()
            errorExceptionHashMap["err"] = ""
            errorExceptionHashMap["msg"] = "data invalid " + (entity == null)
            // 登录失败
            callback.onReqTokenFailed(1004, context.getString(R.string.gcsdk_global_cancel), "", errorExceptionHashMap,4)
        }
    }

    // =================================== 拉取Token重试相关业务end ======================================
}
