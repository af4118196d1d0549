/*
 * Starts a game login, then, once the result arrives, records it and passes the user's age on.
 * startLogin first refreshes the single and multi account login delay values from cloud config. It
 * then makes sure the MSP agent is initialized, stores the caller's Messenger, and hands control
 * to the IStartLogin service. That service reports back through a LoginNotifyCallback, which
 * routes into onLoginFinish. onLoginFinish clears the LoginAccountHelper flags, saves the result
 * in LoginProcessRouter and LoginResultNotify, and may post an age message through
 * IMspCallUnionInterface.
 */
package com.oplus.entertraiment.sdk.account.login.start

import android.content.Context
import android.os.Messenger
import com.talmerel.base.bean.TalmeRelResult
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.interactive.msp.IMspCallUnionInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.msp.MspHelper
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.config.LoginDelayConfig
import com.oplus.entertraiment.sdk.account.login.process.LoginProcessRouter
import com.oplus.entertraiment.sdk.account.login.process.LoginResultNotify
import com.oplus.sdk.account.login.api.AccountImplInterface

class AccountImpl : AccountImplInterface {
    override fun startLogin(plugin: Context, messenger: Messenger?) {
        // Runs before anything else, so the delay lookups are requested even when login is later
        // abandoned because the agent service is missing.
        setLoginInfoDelay()
        StatHelper.reportWithProcess(plugin, "100152", "5216-1", "0", false, "", null, true, -2)
        SdkLogger.logDebug(TAG, "startLogin() executed..")
        val service = ServiceLocator.getService(IMspUnionAgentInterface::class.java)
        // With no agent service the method returns after a stat report. The messenger is not saved
        // and no callback runs, so the caller gets no login result at all.
        if (service == null) {
            GameLogger.logInfo(TAG, "IMspUnionAgentInterface is null")
            StatHelper.reportWithProcess(plugin, "100152", "5216-3", "0", false, "init failed", null, true, -2)
            return
        }
        // A failed MSP init is only reported; login still goes on to IStartLogin.
        if (!MspHelper.mspInitialized) {
            val intialized = service.doMspInit(plugin)
            if (!intialized) {
                StatHelper.reportWithProcess(
                    plugin, "100152", "5216-2", "0", false,
                    "intialized = false,requestCode = 7003", null, true, -2
                )
            }
        }
        SdkLogger.logDebug(TAG, "startLogin processRequest")

        // The messenger is saved before the flow starts, because either path through IStartLogin
        // may call LoginResultNotify.saveResult before onFinish returns.
        LoginResultNotify.saveNotifyMessenger(messenger)
        ServiceLocator.getService(IStartLogin::class.java).startLogin(
            plugin,
            object : IStartLogin.LoginNotifyCallback {
                override fun onFinish(
                    resultMsg: String?,
                    resultCode: Int
                ) {
                    SdkLogger.logDebug(
                        TAG,
                        "IStartLogin.startLogin callback ->onFinish() resultCode:" + resultCode + ",resultMsg:" + resultMsg
                    )
                    // The qualified this is needed because plain this here would mean the
                    // anonymous callback object.
                    this@AccountImpl.onLoginFinish(plugin, resultMsg, resultCode)
                }
            })
    }

    private fun setLoginInfoDelay() {
        GameLogger.logDebug(TAG, "哒哒哒 获取单账号延迟时间")
        // The current stored delay is passed as the default text. A null result leaves the stored
        // value unchanged; any other result is parsed with toLong and stored.
        CloudConfigImpl.getInstance().cloudConfig("LoginInfoShowDelaySingleAlt",
            LoginDelayConfig.getSingleLoginDelay().toString(),
            object : AsyncResult<String?> {
                override fun onResult(result: String?) {
                    val singlelLoginDelay = result
                    if (singlelLoginDelay != null) {
                        SdkLogger.logDebug(
                            TAG,
                            "哒哒哒 设置单账号延迟时间 $singlelLoginDelay"
                        )
                        LoginDelayConfig.setSingleLoginDelay(singlelLoginDelay.toLong())
                    }
                }
            })

        GameLogger.logDebug(TAG, "哒哒哒 获取多账号延迟时间")
        // Works the same way as the single account lookup above, but for the multi account delay.
        CloudConfigImpl.getInstance().cloudConfig("LoginInfoShowDelayMultiAlt",
            LoginDelayConfig.getMultiLoginDelay().toString(),
            object : AsyncResult<String?> {
                override fun onResult(result: String?) {
                    val multilLoginDelay = result
                    if (multilLoginDelay != null) {
                        SdkLogger.logDebug(
                            TAG,
                            "哒哒哒 设置多账号延迟时间 $multilLoginDelay"
                        )
                        LoginDelayConfig.setMultiLoginDelay(multilLoginDelay.toLong())
                    }
                }
            })
    }

    /**
     * Both flags are cleared first, so a later startLogin does not treat this attempt as still
     * running. The result is then shared with the router and the notifier.
     */
    fun onLoginFinish(plugin: Context, resultMsg: String?, resultCode: Int) {
        LoginAccountHelper.setRealNameFlag(false)
        LoginAccountHelper.setActivityFlag(false)
        LoginProcessRouter.setLoginResult(resultMsg, resultCode)
        LoginResultNotify.saveResult(plugin, resultMsg, resultCode)
        // Only result code 1001 counts as success here. For example, 1001 gives IsLogin "true",
        // and any other code gives "false".
        sendUserAge2Plugin(resultCode == 1001)
    }

    private fun sendUserAge2Plugin(isLoginSuccess: Boolean) {
        SdkLogger.logDebug(
            TAG,
            "sendUserAge2Plugin() age = " + LoginAccountHelper.getAge()
        )
        // The age message is sent only when SdkUtil.isFeatureEnabled() is false; otherwise nothing
        // is posted.
        if (!SdkUtil.isFeatureEnabled()) {
            val service =
                ServiceLocator.getService(IMspCallUnionInterface::class.java)
            // For example, a failed login with age 18 yields ActionCode "1", IsLogin "false",
            // UserAge "18", all as strings before JSON conversion.
            val hashMap = HashMap<String, String>()
            hashMap["ActionCode"] = "1"
            hashMap["IsLogin"] = isLoginSuccess.toString()
            hashMap["UserAge"] = LoginAccountHelper.getAge().toString()
            val toJsonString = AltInfoJsonUtil.toJsonString(hashMap)
            GameLogger.logInfo(
                TAG,
                "sendUserAge2Plugin() paramMap:$toJsonString"
            )
            // If no IMspCallUnionInterface is registered, the safe call skips sending and nothing
            // is reported.
            service?.mspAsyncCallUnionAction(
                TalmeRelResult(
                    112,
                    toJsonString
                )
            )
        }
    }

    companion object {
        const val TAG = "AccountImpl"
    }
}
