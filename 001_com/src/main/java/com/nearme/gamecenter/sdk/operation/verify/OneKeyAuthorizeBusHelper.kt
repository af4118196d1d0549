/*
 * Decides whether the signed-in game account can use one-key real-name authorization through the
 * wallet app, shows a dialog offering it, interprets the wallet's result, and then fetches the
 * user's age. checkWalletRealName checks local versions and the server's real-name status.
 * showRealNameAuthenticationDialog creates the dialog that handleResult later closes, and
 * handleResult reports each wallet outcome to statistics and to an AuthResultCallback. Failures in
 * verifySuccessAction raise retryTime, which checkWalletRealName reads as a cap. The dialog
 * instance and RealNameVerifyManager's shared dialog state are the other state these methods
 * touch.
 */
package com.nearme.gamecenter.sdk.operation.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.nearme.gamecenter.sdk.base.R
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface
import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.network.request.impl.UserRealNameInfoRequest
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthenticationDialog
import com.nearme.gamecenter.sdk.operation.verify.request.RealNameStatusRequest
import com.nearme.gamecenter.sdk.operation.verify.wallet.isWalletVersion
import com.oppo.game.sdk.domain.dto.realname.RealNameStatusResp
import com.oppo.game.sdk.domain.dto.realname.UserRealNameInfoResp
import com.syterex.network.internal.NetWorkError
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class OneKeyAuthorizeBusHelper {
    /**
     * Holds the most recently shown dialog. Each show call replaces it, and
     * dismissRealNameAuthenticationDialog acts only on this instance.
     */
    var authenDialog : RealNameAuthenticationDialog? = null
    /**
     * Counts failed age fetches from verifySuccessAction. It only ever grows in this class, and
     * once it reaches 3, checkWalletRealName stops sending requests.
     */
    private var retryTime = 0

    /**
     * Reports whether the wallet shows the account as real-name verified, through one callback per
     * path. Each early exit (retry cap reached, no account service, unsupported versions) reports
     * false without a request. Otherwise the answer arrives asynchronously from
     * RealNameStatusRequest.
     */
    fun checkWalletRealName(context: Context, callback: CheckWalletRealNameCallback) {
        if(isMaxRetryTime()){
            GameLogger.logInfo(TAG, "checkWalletRealName isMaxRetryTime")
            callback.walletRealNameState(false)
            return
        }

        val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
        if(accountInterface == null) {
            GameLogger.logInfo(TAG, "accountInterface is null")
            callback.walletRealNameState(false)
            return
        }

        if(!isSupportOneKeyAuthorization(context)){
            GameLogger.logInfo(TAG, "is not support one key authorization")
            callback.walletRealNameState(false)
            return
        }

        val request = RealNameStatusRequest(accountInterface.gameToken)
        GcSdkNetBizManager.getInstance().sendRequest(request, object : NetWorkEngineListener<RealNameStatusResp> {
            override fun onResponse(realNameStatusResp: RealNameStatusResp?) {
                if (realNameStatusResp == null) {
                    GameLogger.logInfo(
                        TAG,
                        "checkWalletRealName_onResponse:  realNameStatusResp == null"
                    )
                    callback.walletRealNameState(false)
                    return
                }
                // Only a code of "200" together with a realNameStatus of exactly 1 reports true. A
                // missing status, any other status or a non-200 code all report false.
                if ("200" != realNameStatusResp.code) {
                    GameLogger.logInfo(
                        TAG,
                        "realNameStatusResp.code = " + realNameStatusResp.code
                    )
                    callback.walletRealNameState(false)
                    return
                }
                GameLogger.logInfo(
                    TAG,
                    "realNameStatusResp.realNameStatus = " + realNameStatusResp.realNameStatus
                )
                if (null == realNameStatusResp.realNameStatus) {
                    callback.walletRealNameState(false)
                    return
                }
                if (1 != realNameStatusResp.realNameStatus) {
                    callback.walletRealNameState(false)
                    return
                } else {
                    callback.walletRealNameState(true)
                }
            }

            // A network error reports the same false as an unverified account, so the callback
            // cannot tell an error apart from a negative answer.
            override fun onErrorResponse(error: NetWorkError?) {
                GameLogger.logInfo(
                    TAG,
                    "GetWalletRealNameRequest_onErrorResponse:" + error?.message
                )
                callback.walletRealNameState(false)
            }
        })
    }

    /**
     * Both version checks must pass. The user center check gets two thresholds and the wallet
     * check gets one, passed exactly as written.
     */
    private fun isSupportOneKeyAuthorization(context: Context): Boolean{
        return UserCenterUtil.isVersionSupported(
            context,
            83100,
            8310000
        ) && isWalletVersion(context, 507000)
    }

    /**
     * Each call builds a new dialog and overwrites authenDialog, so later dismiss calls reach only
     * the newest dialog.
     */
    fun showRealNameAuthenticationDialog(activity: Activity, listener: OnRealNameAuthenticationListener?){
        GameLogger.logInfo(TAG, "showRealNameAuthenticationDialog")
        authenDialog =  RealNameAuthenticationDialog(activity)
        authenDialog?.setListener(object :
            RealNameAuthenticationDialog.RealNameAuthenticationDialogListener {
            // A left click closes the dialog before notifying the listener. A right click only
            // notifies and leaves the dialog open until handleResult or a left click dismisses it.
            override fun onLeftClick() {
                dismissRealNameAuthenticationDialog()
                listener?.onLeftClick()
            }

            override fun onRightClick() {
                listener?.onRightClick()
            }
        })
        authenDialog?.show()
    }

    /**
     * Clears RealNameVerifyManager's shared dialog state only when the dialog was actually
     * showing. A dialog that is already hidden leaves that state untouched.
     */
    private fun dismissRealNameAuthenticationDialog(){
        if(authenDialog != null){
            if(authenDialog?.isShowing == true){
                authenDialog?.dismiss()
                RealNameVerifyManager.mRealNameAuthenticationDialogState = null
            }
        }
    }

    /**
     * Reads the wallet's JSON from the WALLET_EXTRA_JSON extra and branches on its code field. A
     * missing extra becomes an empty string, which JSONObject rejects, so it lands in the catch
     * block: the exception is logged, no callback runs and the dialog stays open. JSON without a
     * code field ends the same way.
     */
    fun handleResult(activity: Activity, data: Intent?, authResult: AuthResultCallback){
        val result = data?.extras?.getString("WALLET_EXTRA_JSON")
        GameLogger.logDebug("walletResult = $result")

        try {
            when(JSONObject(result ?: "").getString("code")){
                "0" -> {
                    statCalculate(activity, "1")
                    dismissRealNameAuthenticationDialog()
                    authResult.onSuccess()
                }
                "1012206" -> {
                    statCalculate(activity, "2")
                    dismissRealNameAuthenticationDialog()
                    authResult.onAlreadyRealName()
                }
                "-2" -> {
                   statCalculate(activity, "3")
                }
                //其他错误码
                else -> {
                    statCalculate(activity, "2")
                    dismissRealNameAuthenticationDialog()
                    authResult.onFailed()
                }
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * Sends one statistic event with the given state. When a real-name channel service is
     * registered, the event also carries its channel; otherwise the map holds only state.
     */
    private fun statCalculate(context: Context, state: String) {
        val map = HashMap<String, String>()
        map["state"] = state
        val interf = ServiceLocator.getService(
            IRealNameChannelInterface::class.java
        )
        if (interf != null) {
            map["channel"] = interf.realNameChannel
        }
        StatHelper.reportMap(
            context,
            "100151",
            "10015",
            null,
            map,
            true
        )
    }

    /**
     * Fetches the user's real-name info after a successful authorization, decrypts the age, stores
     * it under SP_KEY_ANTI_AGE and passes it to RealNameVerifyManager. A null response, a non-200
     * code, a network error or an age that fails the StatusCheck tests all go to
     * reloadVerifyDialog instead.
     */
    fun verifySuccessAction(activity : Activity){
        val accountInterface =
            ServiceLocator.getService(AccountInterface::class.java)
        val token = accountInterface.gameToken
        GameLogger.logInfo(TAG, "doVerifySuccess")
        val request = UserRealNameInfoRequest(token)
        GcSdkNetBizManager.getInstance()
            .sendRequest(request, object : NetWorkEngineListener<UserRealNameInfoResp> {
                override fun onResponse(userRealNameInfoResp: UserRealNameInfoResp?) {
                    if (userRealNameInfoResp == null) {
                        GameLogger.logInfo(
                            TAG,
                            "AIndGetAgeByTokenResponse():  userRealNameInfoResp == null"
                        )
                        reloadVerifyDialog(activity, token)
                        return
                    }
                    if ("200" != userRealNameInfoResp.code) {
                        GameLogger.logInfo(
                            TAG,
                            "userRealNameInfoResp.code = " + userRealNameInfoResp.code
                        )
                        reloadVerifyDialog(activity, token)
                        return
                    }
                    val ageTmp = userRealNameInfoResp.age
                    // Starts at -2, so a failed decrypt or a non-numeric age leaves -2 for the
                    // StatusCheck tests below. The preference is written only when parsing
                    // succeeds.
                    var realAge = -2
                    try {
                        realAge = ConvertUtil.decrypt(ConvertUtil.key, ageTmp).toInt()
                        GameLogger.logDebug(TAG, "realAge:$realAge")
                        SharedPrefsHelper.getInstance()
                            .putInt("SP_KEY_ANTI_AGE", realAge)
                    } catch (e: Exception) {
                        GameLogger.logDebug(TAG, "年龄格式不对 e:$e")
                    }
                    if (StatusCheck.isMinusTwo(realAge) || StatusCheck.isMinusOneCode(realAge)) {
                        reloadVerifyDialog(activity, token)
                        return
                    }

                    RealNameVerifyManager.getInstance().oneKeyAuthVerifySuccessAction(activity, realAge)
                }

                override fun onErrorResponse(error: NetWorkError?) {
                    GameLogger.logInfo(
                        TAG,
                        "onErrorResponse():" + error?.message
                    )
                    reloadVerifyDialog(activity, token)
                }
            })
    }

    /**
     * Each call counts toward the retry cap, shows a short toast and asks the real-name service,
     * if one is registered, to show its dialog again.
     */
    private fun reloadVerifyDialog(activity: Activity, token: String) {
        retryTime++
        Toast.makeText(activity, activity.getString(R.string.gcsdk_real_name_authentication_get_real_name_fail_and_retry), Toast.LENGTH_SHORT).show()
        val realNameInterface = ServiceLocator.getService(RealNameVerifyInterface::class.java)
        realNameInterface?.showRealNameDialog()
    }

    private fun isMaxRetryTime() : Boolean{
       // Example: after three reloadVerifyDialog calls retryTime is 3, so the next
       // checkWalletRealName reports false at once without a request.
       return retryTime >= 3
    }

    companion object {
        private const val TAG = "OneKeyAuthorizeBusHelper"
    }

    /**
     * Receives the outcomes of handleResult: code 0 maps to onSuccess, 1012206 to
     * onAlreadyRealName, and every code other than -2 to onFailed.
     */
    interface AuthResultCallback{
        fun onSuccess()
        fun onFailed()
        fun onAlreadyRealName()
    }

    interface OnRealNameAuthenticationListener{
        fun onLeftClick()
        fun onRightClick()
    }

    /**
     * Receives the boolean result of checkWalletRealName, whether it comes from an early exit or
     * from the network response.
     */
    interface CheckWalletRealNameCallback{
        fun walletRealNameState(isRealName : Boolean)
    }
}
