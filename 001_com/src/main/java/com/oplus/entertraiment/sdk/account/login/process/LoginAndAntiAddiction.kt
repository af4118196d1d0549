/*
 * Runs account login through a page and then real-name verification and anti-addiction checks
 * before reporting to the caller's LoginNotifyCallback. loginAndAntiAddiction starts the page
 * login; a success is posted to the main thread and handed to sendLoginResult, while a failure
 * goes straight to onFinish. sendLoginResult stores a VerifyHandler on the current combine dialog
 * bean, and every later step reads that same handler back through getVerifyHandler, so it must be
 * stored first. The age from LoginAccountHelper then picks either the verification page alone or
 * the twice-verified page plus the anti-addiction start through OperationInterface.
 * fetchCloudConfig and inWhiteListOrOpenAll are standalone helpers for a cloud-configured package
 * list.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import android.text.TextUtils
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler
import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.login.start.IStartLogin
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 登录和防沉迷的逻辑封装类
 */
class LoginAndAntiAddiction : ILoginAndAntiAddiction {

    companion object {
        const val TAG = "LoginAndAntiAddiction"

        /**
         * An exact match of this value turns inWhiteListOrOpenAll on for every package, whatever
         * the current package name is.
         */
        private const val REALNAME_CLOUD_CONFIG_OPEN_ALL = "OPEN_ALL"
    }

    /**
     * Holds the DataCallback passed to antiIndulgenceStart, and each checkAInd call replaces it.
     */
    private var mDataCallback: DataCallback? = null
    /**
     * Assigned in loginAndAntiAddiction just before startLoginWithPage, and each call replaces it.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mLoginCallback: ILoginWithPage.LoginResultCallback

    override fun loginAndAntiAddiction(plugin: Context, callback: IStartLogin.LoginNotifyCallback) {
        SdkLogger.logDebug(TAG, "loginAndAntiAddiction() executed..")
        val accountApi = ServiceLocator.getService(ILoginWithPage::class.java)

        mLoginCallback = object : ILoginWithPage.LoginResultCallback {
            override fun sendSuccessResult(plugin: Context, token: String, resultCode: Int, accountName: String?) {
                SdkLogger.logDebug(TAG, "startLoginWithPage() -> sendSuccessResult::resultCode:$resultCode,resultMsg:$accountName")
                // Success is moved onto the main thread so that sendLoginResult and any page it
                // shows run there. The failure path below calls onFinish on whatever thread
                // delivers it.
                MainThreadHandler().post {
                    plugin.let { pluginContext -> sendLoginResult(pluginContext, token, resultCode, accountName, callback) }
                }
            }

            override fun sendFailResult(resultMsg: String?, resultCode: Int) {
                SdkLogger.logDebug(TAG, "startLoginWithPage() -> sendFailResult::resultCode:$resultCode,resultMsg:$resultMsg")
                //登陆失败
                callback.onFinish(resultMsg, resultCode)
            }

        }
        accountApi.startLoginWithPage(plugin, mLoginCallback)
    }

    fun sendLoginResult(
        plugin: Context,
        token: String,
        rltCode: Int,
        resultMsg: String?,
        callback: IStartLogin.LoginNotifyCallback
    ) {
        SdkLogger.logDebug(TAG, "sendLoginResult() ")
        reportRealNameState(plugin)

        val cb = LoginVerifyCallback(resultMsg, rltCode, callback, this)

        // Installed before the branch below because both branches, and checkAInd, read this
        // handler back from the dialog bean. Verification results reach LoginVerifyCallback
        // through VerifyCallback.
        setVerifyHandler(VerifyHandler(VerifyCallback(cb)))

        val rnvi = ServiceLocator.getService(RealNameVerifyInterface::class.java)

        // When StatusCheck.isMinusOne matches the stored age, only the verification page is
        // requested and checkAInd is not called here. Any continuation then arrives through the
        // handler's callback.
        if (StatusCheck.isMinusOne(LoginAccountHelper.getAge())) {
            SdkLogger.logDebug(TAG, "检查游客升级成功且用户未实名，先去调实名认证框:")
            rnvi.check2ShowVerifiedPage(
                plugin,
                getVerifyHandler(),
                0,
                false
            )
        } else {
            SdkLogger.logDebug(TAG, "检查游客升级成功且用户已实名，或者-2未获取到年龄，直接返回登录成功")
            rnvi.check2ShowTwiceVerifiedPage(
                plugin,
                getVerifyHandler(),
                0,
                false
            )
            // Anti-addiction starts only on this branch, after the twice-verified page has been
            // requested with the same handler.
            checkAInd(plugin, token, resultMsg, rltCode, callback)
        }
    }

    private fun setVerifyHandler(verifyHandler: VerifyHandler) {
        GameConfigUtils.getCurrentCombineDialogBean().setVerifyHandler(verifyHandler)
    }

    private fun getVerifyHandler() = GameConfigUtils.getCurrentCombineDialogBean().getVerifyHandler()

    /**
     * Turns the result string of a RealNameVerifyResult into calls on the wrapped
     * AntiAddictionCallback.
     */
    private class VerifyCallback(val callback: ILoginAndAntiAddiction.AntiAddictionCallback) : VerifyHandler.VerifyCallback {
        override fun onResult(realNameVerifyResult: RealNameVerifyResult) {
            GameLogger.logDebug(
                "RealNameCheckResult", "result.result = " + realNameVerifyResult.result
            )
            realNameVerifyResult.result?.let {
                when (it) {
                    "RESULT_REALNAME_VERIFY_START" -> {
                        // A start event never reaches the callback: both the age check and the
                        // plain path return.
                        if (!TextUtils.isEmpty(realNameVerifyResult.message)
                            && TextUtils.isDigitsOnly(realNameVerifyResult.message)
                        ) {
                            val age = Integer.valueOf(realNameVerifyResult.message)
                            if (age <= 0) {
                                return
                            }
                        }
                        return
                    }
                    "RESULT_REALNAME_VERIFY_SUCCESS", "RESULT_REALNAME_VERIFY_NOT_NEED" -> {
                        GameLogger.logDebug(
                            "authResult", " 实名认证结果：实名认证成功 "
                        )
                        // Success and not-needed are handled alike. The status is marked
                        // authenticated, the result's age is stored, and only then is
                        // onAIndSuccess called.
                        LoginAccountHelper.setAuthStatus("AUTHENTICATED")
                        LoginAccountHelper.updateAge(realNameVerifyResult.age, true)
                        callback.onAIndSuccess()
                        return
                    }
                    "RESULT_REALNAME_VERIFY_EXIST_GAME" -> {
                        GameLogger.logDebug(
                            "authResult", " 实名认证结果：不可跳过实名认证时强制跳过，建议退出游戏 ",
                        )
                        callAIndFailed("RESULT_REALNAME_VERIFY_EXIST_GAME", callback)
                        return
                    }
                }
            }
            // A null result or an unrecognised string falls through to here and reports failure
            // carrying the raw message.
            callAIndFailed(realNameVerifyResult.message, callback)
        }

        // Every failure uses the fixed code 1013, the localized verify-failed text, "0x01" and 5.
        // The only variable part is the message, put in the map under "msg".
        private fun callAIndFailed(s: String, callback: ILoginAndAntiAddiction.AntiAddictionCallback) {
            val hashMap = HashMap<String, String>()
            hashMap["msg"] = s
            callback.onAIndFailed(SdkUtil.getSdkContext(), false, null,
                1013,
                SdkUtil.getSdkContext().getString(R.string.gcsdk_verify_failed),
                "0x01", hashMap, 5)
        }
    }

    // Forwards onSuccess to the wrapped callback only once
    private class DataCallback(private val mCallback: IDataCallback<String?, String?>) :
        ResultCallback<String?, String?> {
        /**
         * Only onSuccess checks this flag. onFailure forwards every call, even after a success has
         * been delivered.
         */
        private var isCallBackSuccess = false
        override fun onSuccess(data: String?) {
            if (mCallback != null && !isCallBackSuccess) {
                mCallback.onSuccess(data)
                isCallBackSuccess = true
            }
        }

        override fun onFailure(o: String?) {
            mCallback?.onFailed(o)
        }
    }

    /**
     * 检测是否防沉迷。
     */
    private fun checkAInd(plugin: Context, iToken: String, resultMsg: String?, resultCode: Int, callback: IStartLogin.LoginNotifyCallback) {
        val operationInterface = ServiceLocator.getService(
            OperationInterface::class.java
        )
        // With no OperationInterface registered, the method returns and this path never notifies
        // the LoginNotifyCallback.
        if (operationInterface == null) {
            return
        }
        SdkLogger.logDebug(TAG, "checkAInd:" + LoginAccountHelper.getAge())
        // Results travel from DataCallback through CheckAIndCallback, which keeps the login
        // message, code and notify callback for the final report.
        mDataCallback = DataCallback(getCallback(plugin, resultMsg, resultCode, operationInterface, callback))

        operationInterface.antiIndulgenceStart(
            plugin,
            iToken,
            LoginAccountHelper.getAge(),
            getVerifyHandler(),
            mDataCallback
        )
    }

    // 防沉迷
    private fun getCallback(
        plugin: Context,
        resultMsg: String?,
        resultCode: Int,
        operationInterface: OperationInterface,
        callback: IStartLogin.LoginNotifyCallback
    ): IDataCallback<String?, String?> {
        return CheckAIndCallback(operationInterface, plugin, callback, resultMsg, resultCode)
    }

    // Waits up to one second for the cloud config value
    internal fun fetchCloudConfig(): String {
        // The latch and the ObjectRef let the asynchronous config callback publish into this
        // local. Both the start value and the passed default are "".
        val countDownLatch = CountDownLatch(1)
        val value = Ref.ObjectRef<String>()
        value.element = ""
        CloudConfigImpl.getInstance().cloudConfigWithCache(
            "NoRealNameReturnFailed",
            "",
            CloudConfigCallback(value, "", countDownLatch)
        )
        try {
            // Blocks the calling thread for up to 1000 ms. On timeout await returns false and
            // whatever value.element holds is still returned, "" if nothing arrived.
            if (countDownLatch.await(1000, TimeUnit.MILLISECONDS)) {
                GameLogger.logDebug("LoginAndAntiAddiction",
                    "fetch realname login failed pkgName = " + value.element)
            }
        } catch (t: Throwable) {
            GameLogger.logError("LoginAndAntiAddiction", t.message)
        }
        return value.element
    }


    /**
     * Worked cases: "OPEN_ALL" gives true. "a.b,c.d" with current package "c.d" gives true. A null
     * input gives false. Entries are not trimmed, so "a.b, c.d" would not match "c.d".
     */
    internal fun inWhiteListOrOpenAll(whiteResult: String?): Boolean {
        var inWhilteList = false
        try {
            inWhilteList = REALNAME_CLOUD_CONFIG_OPEN_ALL == whiteResult
            val whiteListArray = whiteResult?.split(',')
            whiteListArray?.forEach {
                if (it == ScreenUtil.getPkgName()) {
                    inWhilteList = true
                }
            }
        } catch (e: Throwable) {
            GameLogger.logError("LoginAndAntiAddiction", e.message)
        }
        GameLogger.logDebug("LoginAndAntiAddiction", "check currentPkg inWhiteList: $inWhilteList")
        return inWhilteList
    }

    private fun reportRealNameState(plugin: Context) {
        // The state stays "1" unless isBelowThreshold matches the age. It then becomes "2" for a
        // non-negative age, "3" for the isMinusOne case and "4" otherwise.
        var realNameState = "1"
        if (StatusCheck.isBelowThreshold(LoginAccountHelper.getAge())) {
            realNameState = when {
                StatusCheck.isNonNegative(LoginAccountHelper.getAge()) -> "2"
                StatusCheck.isMinusOne(LoginAccountHelper.getAge()) -> "3"
                else -> "4"
            }
        }
        val iRealNameChannelInterface =
            ServiceLocator.getService(IRealNameChannelInterface::class.java)
        // The channel is set to "1" on every call, whatever state was computed.
        iRealNameChannelInterface?.setRealNameChannel(
            "1"
        )
        GameLogger.logInfo(TAG, "after login callback reportRealNameState:$realNameState")
        StatHelper.report(
            plugin, "100151", "10000", realNameState, false
        )
    }

}
