/*
 * Starts a share-payment for an adult user. execute gathers the user id, age and token from
 * AccountInterface, and app key, package and version values into GameInfoModel. It then decodes
 * SharePaymentInfo from request.params and passes all of these to PayInterface.sharePayment with a
 * ShareCallback built from the request and result handler. Values set through setDataWithGame take
 * precedence over the account and ScreenUtil values, so that method must be called before execute
 * to have any effect.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.callback.ShareCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

/**
 * 分享支付
 */
class SharePaymentProcessor(plugin: Context?, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) : AbstractProcessor(plugin, proxy, request, resultHandler) {

    private val TAG = "PayShare_PaymentShareProcessor"

    private var dataWithGame: PayInterface.DataWithGameProcess? = null

    override fun execute() {
        GameLogger.logDebug(TAG, "PaymentShareProcessor.processRequest()")
        GameLogger.logDebug(TAG, "dataWithGame:" + dataWithGame) // 游戏传递的数据
        val service = ServiceLocator.getService(AccountInterface::class.java)
        val token = service.gameOrSdkToken
        val uidFromGame: String? = dataWithGame?.userGameId
        // Only a null id from the game falls back to getGameAccountId; an empty string from the
        // game is kept.
        val uid = uidFromGame ?: getGameAccountId(service) // altid
        val age = service.age
        val accountInfoModel = AccountInfoModel(uid, age, token)
        // Users under 18 end with code 17 before any payment data is decoded.
        if (age < 18) {
            finishWithResult(17, "该功能不支持未成年用户使用")
            return
        }
        // appKey and pkgName fall back to ScreenUtil only when the game supplied null.
        var appKey = dataWithGame?.appKey
        if (appKey == null) {
            appKey = ScreenUtil.getAppKey()
        }
        var pkgName = dataWithGame?.pkgName
        if (pkgName == null) {
            pkgName = ScreenUtil.getPackageName()
        }
        val gameVersionCode = ScreenUtil.getGameVersionCode().toString()
        val sdkVersion = SdkUtil.getSdkVersion(context).toString()
        val orderModel = GameInfoModel(appKey, pkgName, sdkVersion, gameVersionCode)
        val obj = MapCodec.decode(request.params)
        // params must decode to a SharePaymentInfo, otherwise this cast throws.
        val paymentInfo = obj as SharePaymentInfo
        GameLogger.logDebug(TAG, paymentInfo)
        val shareCallback = ShareCallback(request, resultHandler)
        val payService = ServiceLocator.getService(PayInterface::class.java)
        if (payService == null) finishWithFailure("pay service init error")
        else payService.sharePayment(context, paymentInfo, accountInfoModel, orderModel, shareCallback)
    }

    fun setDataWithGame(data: PayInterface.DataWithGameProcess) {
        this.dataWithGame = data
    }

    /**
     * Returns altid, or an empty string when it equals the login uid: uid "123" with altid "123"
     * gives "", while altid "456" gives "456".
     */
    private fun getGameAccountId(accountInterface: AccountInterface): String {
        val altid = accountInterface.altInfo.altid
        val uid = accountInterface.gameLoginInfo.uid
        val gameAccountId = if (uid == altid) {
            ""
        } else altid
        GameLogger.logDebug(TAG, "uid:" + uid + ",altid:" + altid)
        GameLogger.logDebug(TAG, "getGameAccountId() return:" + gameAccountId)
        return gameAccountId
    }

}
