/*
 * Answers a game's request for the user's gender after checking that the caller is allowed to ask.
 * The flow is token, then cloud limit config, then the gender request: execute uses the cached
 * game or SDK token, or logs in to get one. start then loads the limit config, checks the SDK
 * version and the game package against it, and only then calls the account service. Every outcome
 * passes through the overridden finish methods, which send one statistics event before handing the
 * result to the base processor.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.GameCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigLoader
import com.nearme.gamecenter.sdk.framework.cloud.entity.GetGenderLimitConfig
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountInfoProviderInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.network.BaseReporter
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.LoginInfo

class GetGenderProcessor(private val plugin: Context, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) : AbstractProcessor(plugin, proxy, request, resultHandler) {

    private val _tag = "GetGenderProcessor"
    private var _mock = false
    /**
     * Read once when the processor is built; the same package name is checked against the limit
     * config and put in every report.
     */
    private val _gamePkgName = ScreenUtil.getPackageName()

    override fun execute() {
        val accountInterface = ServiceLocator.get(AccountInterface::class.java)
        val tokenObj = accountInterface.getGameOrSdkToken()
        val currentSdkVersion = SdkUtil.getSdkVersion(plugin)
        // A null or empty cached token both count as missing, so login runs first and its token is
        // used instead.
        if (tokenObj.isNullOrEmpty()) {
            // no cached token: log in first to obtain one
            requestTokenFromServer() {
                // The login callback gives null when login fails or when the login data has no
                // auth token.
                if (it == null) {
                    finishWithFailure("获取用户token失败")
                } else {
                    start(currentSdkVersion, _gamePkgName, it)
                }
            }
        } else  {
            start(currentSdkVersion, _gamePkgName, tokenObj)
        }
    }



    /**
     * Every path out of start ends in exactly one finish call: a config failure, one of the two
     * limit codes, or the account service's result passed back through callbackToClient.
     */
    private fun start(currentSdkVersion: Int, pkg: String, token: String) {
        GameLogger.logInfo(_tag, "start() pkg:$pkg,currentSdkVersion:$currentSdkVersion,token:${if (token.isEmpty()) "" else "***"}")

        val callbackToClient = object : ResultCallback {
            override fun onSuccess(resultCode: Int, resultMsg: String?) {
                GameLogger.logDebug(_tag, "processRequest()->onSuccess resultCode:$resultCode,resultMsg:${resultMsg}")
                finishSuccessWithMessage(resultMsg)
            }

            override fun onFailed(resultCode: Int, resultMsg: String?) {
                GameLogger.logDebug(_tag, "processRequest()->onFailed resultCode:$resultCode,resultMsg:${resultMsg}")
                finishWithResult(resultCode, resultMsg)
            }
        }

        // The version check runs before the package check, so a game on an unsupported SDK gets
        // 10100303 even if its package is also missing from the list.
        getLimitConfig() {
            GameLogger.logDebug(_tag, "afterLoadConfig  config:${it} ")
            if (it == null) {
                finishWithFailure("load limit config error..")
                return@getLimitConfig
            }
            if (!it.isVersionSupport(currentSdkVersion)) {
                finishWithResult(10100303, "current SDK version does not support this API call.. ")
                return@getLimitConfig
            }
            if (!it.contains(pkg)) {
                finishWithResult(10100301, "current game does not support this API call..")
                return@getLimitConfig
            }
            requestGender(token, pkg, callbackToClient)
        }

    }


    /**
     * nextAction runs from onTimeout, onError or onResult; onFinish only logs, so the caller is
     * never invoked from it. Timeout and error both pass null, which start treats as a config
     * failure.
     */
    private fun getLimitConfig(nextAction: (config: GetGenderLimitConfig?) -> Unit) {
        val c = CloudConfigImpl.getInstance()
        CloudConfigLoader.loadConfig(c, "GetGenderLimitConfig", "", onFinish = {
            GameLogger.logDebug(_tag, "finish load GET_GENDER_LIMIT_CONFIG")
        }, onTimeout = {
            GameLogger.logDebug(_tag, "load config timeout:GET_GENDER_LIMIT_CONFIG ")
            nextAction(null)

        }, onError = { t: Throwable? ->
            GameLogger.logError(_tag, "GET_GENDER_LIMIT_CONFIG  load error..")
            nextAction(null)

        }, onResult = {
            GameLogger.logDebug(_tag, "GET_GENDER_LIMIT_CONFIG -> onResult:${it}")
            val config = AppInfoSerializer.parse(it, GetGenderLimitConfig::class.java)
            nextAction(config)

        })

    }

    private fun requestGender(token: String, pkg: String, resultCallback: ResultCallback) {
        GameLogger.logDebug(_tag, "requestGender() executed..")
        // When _mock is true, the gender comes from AccountInfoProviderInterface instead of
        // AccountInterface; both get the same token, package and callback.
        if(_mock) {
            val aipi = ServiceLocator.get(AccountInfoProviderInterface::class.java)
            GameLogger.logDebug(_tag, "mock getGender, isNull:${aipi == null}")
            aipi.getGender(token, pkg, resultCallback)
            return
        }
        ServiceLocator.get(AccountInterface::class.java).getGender(token, pkg, resultCallback)
    }


    private fun requestTokenFromServer(callback: (token: String?) -> Unit) {
        val abi = ServiceLocator.get(AccountBaseInterface::class.java)

        abi.login(plugin, object : GameCallback<LoginInfo, GameException> {
            override fun onSuccess(data: LoginInfo) {
                var token: String? = null
                // Any throwable while reading the token is swallowed, so the token stays null and
                // execute finishes with a failure instead of crashing.
                try {
                    token = data.userEntity?.authToken
                } catch (e: Throwable) {

                }
                // The token is masked only when it is non-empty; a null or empty token is logged
                // as it is.
                GameLogger.logDebugObjects(_tag, "requestTokenFromServer()->onSuccess  AccountBaseInterface#login token ${if (token.isNullOrEmpty()) token else "***"}")
                callback(token)
            }

            override fun onFailure(e: GameException) {
                callback(null)

            }

        })
    }

    override fun finishSuccessWithMessage(message: String?) {
        // A successful result is reported with code 1001, and the returned message is stored in
        // the report's gender field.
        GetGenderReporter.reportGetGenderResult(plugin, _gamePkgName, true, 1001, null, message)
        super.finishSuccessWithMessage(message)
    }

    /**
     * This calls super.finishWithResult rather than this.finishWithResult, so the failure is
     * reported once with code 1010 and not a second time by the override below.
     */
    override fun finishWithFailure(message: String?) {
        GetGenderReporter.reportGetGenderResult(plugin, _gamePkgName, false, 1010, message, null)
        super.finishWithResult(1010, message)
    }

    /**
     * Every non-success code, including the limit codes from start and failures from the account
     * service, is reported here before the base processor finishes.
     */
    override fun finishWithResult(code: Int, message: String?) {
        GetGenderReporter.reportGetGenderResult(plugin, _gamePkgName, false, code, message, null)
        super.finishWithResult(code, message)
    }


    private object GetGenderReporter: BaseReporter() {
        override fun getEventCategory(): String {
            return "100151"
        }

        /**
         * Null msg or gender become empty strings, so the event map always holds all five keys
         * with non-null values.
         */
        fun reportGetGenderResult(context: Context, pkgName: String, isSuccess: Boolean, code: Int, msg: String?, gender: String?) {
            val map: MutableMap<String, String> = HashMap()
            map["pkgName"] = pkgName
            map["isSuccess"] = isSuccess.toString()
            map["msg"] = msg ?: ""
            map["code"] = code.toString()
            map["gender"] = gender ?: ""
            reportEvent(context, "10127", map)
        }
    }
}
