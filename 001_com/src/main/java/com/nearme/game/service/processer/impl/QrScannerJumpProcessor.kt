/*
 * Checks that the current account may log in to a PC game by QR scan, then opens the scan screen
 * with account and game details. The steps run in order: read the token and game account id,
 * refuse minors and accounts that need a second real-name check, then assemble the game info.
 * After that the route starts and the request with its handler is registered with
 * QRScannerCallbackMgr. A failed check ends through sendCheckFailedMsg instead. Values set through
 * setDataWithGame take priority over account and ScreenUtil lookups, so that call must come before
 * execute.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.R
import com.nearme.gamecenter.sdk.framework.router.Router
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

class QrScannerJumpProcessor constructor(
    context: Context?,
    proxyContext: Context?,
    request: ApiRequest?,
    resultHandler: ResultHandler?
) : AbstractProcessor(context, proxyContext, request, resultHandler) {

    /**
     * When this is null, every value falls back to the account or ScreenUtil lookups.
     */
    private var dataWithGame: PayInterface.DataWithGameProcess? = null
    override fun execute() {
        GameLogger.logDebug(QR_SCANNER_TAG, "JumpScanProcessor.processRequest()")
        GameLogger.logDebug(QR_SCANNER_TAG, "dataWithGame:${AppInfoSerializer.toJson(dataWithGame)}")
        val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
        val authToken: String? = accountInterface.getGameOrSdkToken()
        val gameAccountId: String? =
            dataWithGame?.userGameId ?: getGameAccountId(accountInterface!!)
        // An empty id from getGameAccountId, where the alt id equals the uid, fails here just like
        // an empty token.
        if (authToken!!.isEmpty() || gameAccountId.isNullOrEmpty()) {
            val resultMsg: String = context.getString(R.string.gcsdk_pc_login_not_login)
            sendCheckFailedMsg(resultMsg)
            return
        }
        val age: Int = accountInterface.getAge()
        // Ages below 18 are refused, so 17 fails and 18 passes.
        if (age < 18) {
            val resultMsg: String = context.getString(R.string.gcsdk_pc_login_not_audit)
            sendCheckFailedMsg(resultMsg)
            return
        }

        // This check runs only after the age check has passed, so a minor always gets the audit
        // message, not this one.
        if (accountInterface.getNeedTwiceRealNameAuth()) {
            val resultMsg: String = context.getString(R.string.gcsdk_pc_login_not_auth)
            sendCheckFailedMsg(resultMsg)
            return
        }

        val mAccountInfoBean = PCGameAccountBean(gameAccountId, age, authToken)
        val appKey: String? = dataWithGame?.appKey ?: ScreenUtil.getAppKey()
        val packageName: String? = dataWithGame?.pkgName ?: ScreenUtil.getPackageName()
        // The version code always comes from ScreenUtil, even when dataWithGame is set.
        val versionCode: String = ScreenUtil.getVersionCode().toString()
        val frameworkVersion: String = SdkUtil.getSdkVersion(context).toString()
        // All four values must be non-empty before the scan screen opens. Otherwise the request
        // fails with the parameter error message.
        if (appKey.isNullOrEmpty().not()
            && packageName.isNullOrEmpty().not()
            && versionCode.isNotEmpty()
            && frameworkVersion.isNotEmpty()
        ) {
            val mGameInfoBean =
                GameInfoBean(appKey!!, packageName!!, frameworkVersion, versionCode)
            // The account and game beans reach the scan activity as extras under these two keys.
            ActivityRouteBuilder(context, Router.buildPath("/gcsdk_qrcode_scan_activity"))
                .putExtra("PARAM_ACCOUNT_INFO", mAccountInfoBean)
                .putExtra("PARAM_GAME_INFO", mGameInfoBean)
                .start()
            // On this path execute sends no result itself. The request and handler are left with
            // QRScannerCallbackMgr, so the outcome can be reported later.
            QRScannerCallbackMgr.registerCallback(QRScannerCallbackMgr.CallbackData(request, resultHandler))
        } else {
            val resultMsg: String = context.getString(R.string.gcsdk_pc_param_exception)
            sendCheckFailedMsg(resultMsg)
        }
    }

    // Uses the alt id as game account id, or an empty id when it equals the login uid.
    private fun getGameAccountId(accountInterface: AccountInterface): String {
        val altId = accountInterface.getAltInfo().getAltid()
        val uid = accountInterface.getGameLoginInfo().getUid()
        val gameAccountId = if (uid == altId) "" else altId
        GameLogger.logDebug(QR_SCANNER_TAG, "uid:$uid,altid:$altId")
        GameLogger.logDebug(QR_SCANNER_TAG, "getGameAccountId() return:$gameAccountId")
        return gameAccountId!!
    }

    /**
     * Every check failure uses result code 1010 on this request's result (its seq and code). The
     * same text is also shown as a toast on the application context.
     */
    private fun sendCheckFailedMsg(resultMsg: String) {
        result.resultCode = 1010
        result.resultMsg = resultMsg
        resultHandler?.sendResult(result)
        ToastUtil.showToast(SdkUtil.getApplicationContext(), resultMsg)
    }

    /**
     * The stored value is read only inside execute, so setting it afterwards has no effect on a
     * run that has already happened.
     */
    fun setDataWithGame(dataWithGame: PayInterface.DataWithGameProcess) {
        this.dataWithGame = dataWithGame
    }

    companion object {
        private const val QR_SCANNER_TAG = "PCGAME_JumpScannerProcessor"
    }
}
