/*
 * Handles the server's reply to a login token request and turns it into statistics reports and a
 * ReqLoginCallback result. An unusable reply is sent to onFailed, while code 30004001 goes to the
 * OnePlus plugin login instead. A result of 30001001 counts as success. A result in download
 * status is reported and then stops. Success and other failures disable the buoy and pass the user
 * entity to TokenImpl.sendLoginResult.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.service.account.helper.uc.UcHelper
import com.nearme.game.service.msp.OutgoingDeviceMspInstall
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils as BuoyUtil
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.oplus.entertraiment.sdk.account.LoginInfo
import com.oplus.entertraiment.sdk.account.login.process.IToken.ReqLoginCallback
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class LoginInfoCallback(
    private val context: Context,
    private val tokenImpl: TokenImpl,
    private val callback: ReqLoginCallback
) : IDataCallback<LoginInfo, GameException> {

    /**
     * Last accepted authToken, cleared by resetCurToken about one second later; within that window
     * checkRepeatCallback can spot a repeated success callback.
     */
    private var token: String? = null
    override fun onSuccess(loginInfo: LoginInfo?) {
        OutgoingDeviceMspInstall.onReqTokenCallback()
        UcHelper.init(context.applicationContext)

        // A true result from checkParamsData means the reply cannot be used, so it is turned into
        // a failure with code 20001 and never reaches the success branches.
        if (tokenImpl.checkParamsData(loginInfo)) {
            onFailed(GameException("20001", "reqToken response is null"))
            return
        } else if (loginInfo?.code == 30004001) {
            tokenImpl.callOnePlusPluginLogin(context, callback)
            return
        }

        // These three entries are reused as extra data for both the statistics report and, through
        // sendLoginResult, the login result.
        val data = HashMap<String, String>()

        val ent = loginInfo?.userEntity
        data["remark"] = ent?.resultMsg ?: ""
        data["code"] = ent?.result.toString()
        data["msg"] = ent?.resultMsg ?: ""
        GameLogger.logInfo(TokenImpl.TAG, "userEntity:$ent")
        val imuai = ServiceLocator.get(IMspUnionAgentInterface::class.java)
        if (ent?.result == 30001001) {
            if (tokenImpl.checkRepeatCallback(token, ent)) {
                GameLogger.logDebug(TokenImpl.TAG, "会员中心重复回调")
                return
            }
            // The token is stored before the reset timer is scheduled, so a duplicate arriving
            // within the next second is compared against it.
            token = ent?.authToken
            tokenImpl.resetUserCountry()
            resetCurToken()
            trackReqTokenCallback(true, loginInfo, data)
        } else if (imuai.isMspDownLoadingStatus(ent?.result ?: 0)) {
            data["result"] = imuai.getAppDownGuideStatus()
            trackReqTokenCallback(false, loginInfo, data)
            return
        } else {
            trackReqTokenCallback(false, loginInfo, data)
        }

        // Reached by success and by ordinary failures, so the buoy is disabled before either
        // result is sent.
        BuoyUtil.getBuoyBean().setEnabled(false)
        tokenImpl.sendLoginResult(context, ent, imuai, callback)

    }

    /**
     * Each call creates its own Timer, whose thread clears the token once after 1000 ms and then
     * cancels itself.
     */
    private fun resetCurToken() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                token = null
                timer.cancel()
            }
        }, 1000)
    }

    /**
     * 埋点
     */
    private fun trackReqTokenCallback(
        isLoginSuccess: Boolean,
        serverResult: LoginInfo?,
        data: MutableMap<String, String>
    ) {
        // A null reply is not reported.
        serverResult ?: return
        StatHelper.reportWithProcess(
            context,
            "100152",
            "5218",
            if (isLoginSuccess) "0" else "1",
            true,
            serverResult.code.toString(),
            data,
            true,
            2
        )
    }

    override fun onFailed(e: GameException?) {
        OutgoingDeviceMspInstall.onReqTokenCallback()
        GameLogger.logInfo(TokenImpl.TAG, "requestLogin.onFailed()")
        val data = java.util.HashMap<String, String>()
        data["remark"] = e?.msg ?: ""
        data["code"] = e?.code ?: ""
        data["msg"] = e?.msg ?: ""
        StatHelper.reportWithProcess(
            context,
            "100152",
            "5218",
            "1",
            true,
            e?.code ?: "",
            data,
            true,
            2
        )
        // Every failure, including the unusable-reply path above, is reported to the caller the
        // same way, as code 1004 with the cancel text and step 4, whatever the exception was.
        callback.onReqTokenFailed(
            1004, context.getString(R.string.gcsdk_global_cancel),
            "0x010103", data, 4
        )
    }
}
