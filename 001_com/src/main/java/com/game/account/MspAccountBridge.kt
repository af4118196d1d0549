/*
 * Adapts the game SDK's account interface to AccountSdk and AccountSdkAgent, turning their
 * BizResponse callbacks into IDataCallback success or failure. Most entry points first call
 * initCheck, so that the union agent found through ServiceLocator runs doMspInit before the
 * account SDK is used. The callback variants also reject a null context. Login and re-sign-in both
 * go through AccountSdkAgent.execute and end in handleUcResp, which maps response codes and tokens
 * into a LoginInfo. The companion flag sAllowLogin is shared by all instances: logout's callback
 * sets it true, and failedForDataIsNull reads it to pick its code and message.
 */
package com.game.account

import android.content.Context
import android.text.TextUtils
import java.util.concurrent.atomic.AtomicBoolean
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.heytap.msp.account.bean.AccountCountry
import com.heytap.msp.account.bean.AccountResponse
import com.heytap.msp.account.bean.AuthToken
import com.heytap.msp.bean.BizResponse
import com.heytap.msp.bean.Response
import com.heytap.msp.sdk.AccountSdk
import com.heytap.msp.sdk.agent.AccountSdkAgent
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.HookPluginResultHelper
import com.nearme.gamecenter.sdk.base.BaseConfig
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.oplus.entertraiment.sdk.account.LoginInfo
import com.unioncommon.common.util.ContextHolder
import o_com.heytap.usercenter.accountsdk.utils.UCAccountSDKInitProvider

class MspAccountBridge : AccountBaseInterface {

    companion object {
        const val TAG = "MspAccountBridge"
        /**
         * Process-wide flag, not reset per bridge instance; setLoginInProgress and logout's
         * callback write it, and failedForDataIsNull reads it.
         */
        var sAllowLogin: Boolean = false

        fun setLoginInProgress(inProgress: Boolean) {
            sAllowLogin = inProgress
        }
    }

    var mspAppVersionName: String = ""
    

    /**
     * Does nothing when ServiceLocator has no IMspUnionAgentInterface. Otherwise it calls
     * doMspInit on every call, so each public method that uses it repeats the init request.
     */
    private fun initCheck(context: Context) {
        GameLogger.logDebug(TAG, "initCheck")
        ServiceLocator.getService(IMspUnionAgentInterface::class.java)?.apply {
            doMspInit(context)
            GameLogger.logDebug(TAG, "mspInit")
        }
    }

    /**
     * Synchronous form: after init it returns AccountSdk.isLogin() directly, with no timeout or
     * null handling of its own.
     */
    override fun isLogin(context: Context): Boolean {
        GameLogger.logDebug(TAG, "isLogin")
        initCheck(context)
        return AccountSdk.isLogin()
    }

    override fun isLogin(context: Context, callback: IDataCallback<Boolean, GameException>) {
        GameLogger.logDebug(TAG, "isLogin")
        initCheck(context)
        if (checkContextIsNull(context, callback)) {
            return
        }
        GameLogger.logInfo(TAG, "isLogin()")

        // Fails with a timeout if the SDK does not answer within two seconds
        val mainThreadHandler = MainThreadHandler()
        // Shared by the delayed timer and the SDK reply, so at most one of them reports. Whichever
        // flips the flag with compareAndSet first calls the callback, and the other returns
        // silently, even if the SDK answers twice.
        val answered = AtomicBoolean(false)
        mainThreadHandler.postDelayed({
            if (answered.compareAndSet(false, true)) {
                callback.onFailed(GameException("50000", "get isLogin time out"))
            }
        }, 2000L)

        AccountSdk.isLogin { bizResponse: BizResponse<Boolean?>? ->
            if (!answered.compareAndSet(false, true)) {
                return@isLogin
            }
            // Clears the delayed timeout posted on this handler once the SDK has answered. The
            // flag already blocks it, so this only stops an idle post from running.
            mainThreadHandler.removeCallbacksAndMessages(null)

            // A null BizResponse and a null response inside it both fail with 50000, but with
            // different messages, so logs can tell the two cases apart.
            if (bizResponse == null) {
                callback.onFailed(GameException("50000", "BizResponseErr"))
                return@isLogin
            }

            val res = bizResponse.response
            if (res == null) {
                callback.onFailed(GameException("50000", "res is null"))
                return@isLogin
            }

            GameLogger.logInfo(TAG, "isLogin():${res}")
            callback.onSuccess(res)
        }
    }

    /**
     * Maps a null token from AccountSdk to an empty string instead of returning null.
     */
    override fun getToken(context: Context): String {
        GameLogger.logDebug(TAG, "getToken")
        initCheck(context)
        return AccountSdk.getToken().orEmpty()
    }

    override fun getToken(context: Context, callback: IDataCallback<String, GameException>) {
        SdkLogger.debug(TAG, "getToken")
        initCheck(context)
        // Success needs both the BizResponse and its AuthToken; if either is missing, the call
        // fails with 20001. Unlike the callback form of isLogin, there is no timeout here, so the
        // caller waits as long as AccountSdk does.
        AccountSdk.getToken { bizResponse: BizResponse<AuthToken?>? ->
            bizResponse?.response?.let {
                callback.onSuccess(it.token)
            }?: run {
                callback.onFailed(GameException("20001", "htms response is null"))
            }
        }
    }

    /**
     * Like getToken(context), this maps a null name to an empty string.
     */
    override fun getUserName(context: Context): String {
        GameLogger.logDebug(TAG, "getUserName")
        initCheck(context)
        return AccountSdk.getUserName().orEmpty()
    }

    override fun getUserCountry(context: Context, callback: IDataCallback<String, GameException>?) {
        SdkLogger.debug(TAG, "getUserCountry")
        initCheck(context)
        // Two chained async calls: first it asks whether account country is supported, and only a
        // true answer leads on to reqAccountCountry. A null callback is accepted, and results are
        // then dropped.
        AccountSdk.isSupportAccountCountry { bizResponse ->
            if (bizResponse == null) {
                callback?.onFailed(GameException("50000", "isSupportAccountCountry BizResponseErr"))
                return@isSupportAccountCountry
            }

            val res = bizResponse.response
            if (res == null) {
                callback?.onFailed(GameException("50000", "isSupportAccountCountry res is null"))
                return@isSupportAccountCountry
            }

            if(res) {
                reqAccountCountry(callback)
            } else {
                callback?.onFailed(GameException("50000", "not support accountCountry"))
            }
        }
    }
    
    /**
     * Repeats its caller's null checks, then passes the accountCountry field of the AccountCountry
     * to onSuccess.
     */
    private fun reqAccountCountry(callback: IDataCallback<String, GameException>?) {
        AccountSdk.reqAccountCountry { bizResponse: BizResponse<AccountCountry?>? ->
            if (bizResponse == null) {
                callback?.onFailed(GameException("50000", "accountCountry BizResponseErr"))
                return@reqAccountCountry
            }

            val res = bizResponse.response
            if (res == null) {
                callback?.onFailed(GameException("50000", "accountCountry res is null"))
                return@reqAccountCountry
            }

            callback?.onSuccess(res.accountCountry)
        }
    }


    /**
     * Prepares the account provider, runs MSP init, reports step 5226 and sends "reqToken" through
     * AccountSdkAgent. The reply goes to handleUcResp wrapped in a LoginCallback built from this
     * bridge, the context and the caller's callback.
     */
    override fun login(context: Context, callback: IDataCallback<LoginInfo, GameException>) {
        GameLogger.logDebug(TAG, "pluginMode UC login")
        initializeProvider(context)
        initCheck(context)
        if (checkContextIsNull(context, callback)) {
            return
        }
        StatHelper.reportStepResult(context, "100152", "5226", "", true, 1)
        // Only exceptions thrown while building or dispatching the request are caught here; errors
        // inside the async reply are caught by handleUcResp's own try.
        try {
            val ucAccountSdkAgent = AccountSdkAgent()
            ucAccountSdkAgent.setContext(context)
            ucAccountSdkAgent.execute(
                "reqToken",
                Response::class.java,
                { response: BizResponse<AccountResponse>? ->
                    handleUcResp(response, LoginCallback(this, context, callback))
                }, AccountResponse::class.java
            )
        } catch (e: Exception) {
            GameLogger.logException(TAG, e)
            callback.onFailed(GameException("50000", e.message))
        }
    }

    internal fun setUserEntity(
        bean: LoginInfo?,
        entity: LoginInfo.UserEntity,
        loginInfoProvider: String?,
        hashMap: HashMap<String, String>
    ) {
        // Without a user entity or with an empty token, result becomes 30001002 and resultMsg
        // becomes loginInfoProvider, or "" when that is null. With a token, the signed-in user
        // name goes along with it.
        if (bean?.userEntity == null) {
            entity.result = 30001002
            entity.resultMsg = loginInfoProvider ?: ""
        } else {
            val resp = bean.userEntity!!
            val token: String = resp.authToken
            GameLogger.logDebugFormat("MspAccountBridge", "MSP返回的TOKEN isEmpty = ${TextUtils.isEmpty(token)}")
            if (!TextUtils.isEmpty(token)) {
                entity.result = 30001001
                entity.authToken = token
                entity.username = resp.username
                // The token is written to hashMap under "token" only on this branch, so the map is
                // left unchanged when the login fails.
                hashMap["token"] = token
            } else {
                entity.result = 30001002
                entity.resultMsg = loginInfoProvider ?: ""
            }
        }
    }

    internal fun failedForDataIsNull(context: Context?, callback: IDataCallback<LoginInfo, GameException>) {
        GameLogger.logDebugFormat(TAG, "不允许登录")
        val code: String
        val msg: String
        // The chosen code only appears in the 5227 step report, while the GameException passed on
        // always carries 20001 with the chosen message. For example, with sAllowLogin false the
        // report reads "code = 20002 msg = login callback again".
        if (sAllowLogin) {
            code = "20001"
            msg = "login htms response is null"
        } else {
            code = "20002"
            msg = "login callback again"
        }
        StatHelper.reportStepResult(
            context,
            "100152",
            "5227",
            "code = $code msg = $msg",
            true,
            2
        )
        callback.onFailed(
            GameException(
                "20001", msg
            )
        )
    }

    // Runs the account provider's initialization by reflection unless the plugin provider is already hooked
    private fun initializeProvider(context: Context) {
        // Any reflection error, such as NoSuchMethodException from getDeclaredMethod, is logged
        // and swallowed, so login continues without this step. The application context is passed,
        // not the caller's context.
        try {
            val isHook = HookPluginResultHelper.isPluginProviderHasHook()
            if (!isHook) {
                val provider = UCAccountSDKInitProvider()
                val method = provider.javaClass.getDeclaredMethod("initialization", Context::class.java)
                method.isAccessible = true
                method.invoke(provider, context.applicationContext)
            }
        } catch (e: Exception) {
            GameLogger.logException(TAG, e)
        }
    }

    override fun logout(context: Context, callback: IDataCallback<Boolean, GameException>) {
        initCheck(context)
        if (checkContextIsNull(context, callback)) {
            return
        }
        // The callback sets sAllowLogin and clears BaseConfig.isLoggedIn whatever the result. It
        // then reports step 5229 with either the response value or a null note.
        AccountSdk.logout { res: BizResponse<Boolean>? ->
            GameLogger.logDebugFormat(TAG, "登出回调")
            sAllowLogin = true
            BaseConfig.isLoggedIn = false
            if (res?.response != null) {
                StatHelper.reportFlag(
                    ContextHolder.getAppContext(),
                    "100152",
                    "5229",
                    "${res.response}",
                    false
                )
            } else {
                StatHelper.reportFlag(
                    ContextHolder.getAppContext(),
                    "100152",
                    "5229",
                    "logout booleanBizResponse is null",
                    false
                )
            }
            GameLogger.logDebugFormat(TAG, "callback.onSuccess")
            // Always reports through onSuccess, never onFailed. The value is true only when the
            // response is non-null and true, so a null or false response gives false.
            callback.onSuccess(res?.response != null && res.response == true)
        }
    }

    /**
     * Uses the same agent path as login, but sends "reqReSignIn" and skips provider
     * initialization, stats and the try/catch. The caller's callback, which may be null, goes
     * straight to handleUcResp without a LoginCallback.
     */
    override fun refreshTokenFromUcServer(
        context: Context,
        callback: IDataCallback<LoginInfo, GameException>?
    ) {
        GameLogger.logDebug(TAG, "refreshTokenFromUcServer")
        initCheck(context)
        if (checkContextIsNull(context, callback)) {
            return
        }
        GameLogger.logInfo(TAG, "refreshTokenFromUcServer()")
        val ucAccountSdkAgent = AccountSdkAgent()
        ucAccountSdkAgent.setContext(context)
        ucAccountSdkAgent.execute(
            "reqReSignIn",
            Response::class.java,
            { response: BizResponse<AccountResponse>? ->
                handleUcResp(response, callback)
            }, AccountResponse::class.java
        )
    }

    /**
     * The checks run in a fixed order: null response, then the three pass-through codes, then a
     * missing body, then an empty token. Because the code check comes before the body check, code
     * 20004 with a null body still succeeds, as LoginInfo(20004, an entity holding only the
     * message).
     */
    private fun handleUcResp(
        it: BizResponse<AccountResponse>?,
        callback: IDataCallback<LoginInfo, GameException>?
    ) {
        GameLogger.logInfo(TAG, "handleUcResp() it code = ${it?.code} msg = ${it?.message}")
        
        try {
            if (it == null) {
                callback?.onFailed(GameException("20001", "BizResponseErr"))
                return
            } 
            val resp = it.response
            
            // These codes are passed on as a LoginInfo that only carries the message
            if (it.code == 20503 || it.code == 20004 ||  it.code == 30004001) {
                val entity = LoginInfo.UserEntity().apply {
                    resultMsg = it.message ?: ""
                }
                val userInfo = LoginInfo(it.code, entity)
                callback?.onSuccess(userInfo)
                return
            }

            // Any other code without a body fails with the response code as text; for example,
            // code 500 becomes GameException("500", message).
            if (resp == null) {
                callback?.onFailed(GameException("${it.code}", it.message))
                return
            }

            if (TextUtils.isEmpty(resp.token)) {
                callback?.onFailed(GameException("50000", "token is empty"))
                return
            }

            // The response code is kept unchanged in the LoginInfo. Here resultMsg may be null,
            // unlike the pass-through branch, which defaults it to an empty string.
            val entity = LoginInfo.UserEntity().apply {
                username = resp.username
                authToken = resp.token
                resultMsg = it.message
            }
            val userInfo = LoginInfo(it.code, entity)
            callback?.onSuccess(userInfo)
        } catch (e: Exception) {
            GameLogger.logException(TAG, e)
            callback?.onFailed(GameException("50000", e.message))
        }
    }

    /**
     * Returns true after reporting 50000 "context is null", so callers return at once; with a null
     * callback the report is skipped. The generic type lets the Boolean and LoginInfo callbacks
     * share this check.
     */
    private fun <T> checkContextIsNull(
        context: Context?,
        callback: IDataCallback<T, GameException>?
    ): Boolean {
        if (context == null) {
            GameLogger.logError(TAG, "context == null")
            callback?.onFailed(GameException("50000", "context is null"))
            return true
        }
        return false
    }

}
