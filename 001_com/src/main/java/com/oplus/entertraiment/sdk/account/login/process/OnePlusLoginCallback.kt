/*
 * Receives the OnePlus account plugin's login result and turns it into a token or a failure for
 * ReqLoginCallback. Both outcomes re-enable the buoy. A usable token goes straight to
 * onReqTokenSuccess with an empty second argument. Other cases, and thrown exceptions, are handed
 * to TokenImpl.handleOnePlusPluginResult with the plugin's error code and message.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.nearme.game.service.account.helper.OnePlusAccountHelper
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils as BuoyUtil
import com.oplus.entertraiment.sdk.account.login.process.IToken.ReqLoginCallback

class OnePlusLoginCallback internal constructor(
    private val callback: ReqLoginCallback,
    private val tokenImpl: TokenImpl,
    private val context: Context
) :
    OnePlusAccountHelper.IOneplusPluginLoginResult {

    override fun loginSuccess(bundle: Bundle) {
        // Re-enables the buoy that LoginInfoCallback disabled before sending a login result.
        BuoyUtil.getBuoyBean().setEnabled(true)
        val token = bundle.getString("token")
        val errCode = bundle.getInt("errCode")
        var errMsg = bundle.getString("errMsg")

        if (errMsg == null) {
            // 未返回错误信息时使用默认提示
            errMsg = "请升级移动服务到最新版本"
        }

        // The plugin result is treated as an error if errCode is 800104 or the token is null or
        // empty. For example, errCode 0 with token "" still goes to handleOnePlusPluginResult.
        if (800104 == errCode || token == null || TextUtils.isEmpty(token)) {
            tokenImpl.handleOnePlusPluginResult(context, errCode, errMsg, callback)
        } else {
            callback.onReqTokenSuccess(token, "")
        }
    }

    /**
     * 登录失败回调
     */
    override fun loginFailed(e: Exception) {
        // An exception is passed on as error code -1 with the message "exception".
        BuoyUtil.getBuoyBean().setEnabled(true)
        tokenImpl.handleOnePlusPluginResult(
            context,
            -1,
            "exception",
            callback
        )
    }


}
