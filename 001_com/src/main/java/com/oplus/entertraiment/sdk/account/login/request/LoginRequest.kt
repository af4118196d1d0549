/*
 * Turns an account token into a login result for a LoginRequestCallback. realRequestLogin takes
 * the registered LoginNetRequestInterface, or a new LoginNetRequest when none is registered, and
 * sends the token. A network error fails the login at once, while any answer goes to
 * handleAccounts, which reads the server code. Only code "200" with a buildable account reaches
 * onRequestLoginSuccess. Every other path calls requestLoginFailed with a shown message, a code, a
 * detail and a flag that is true only for code "1005".
 */
package com.oplus.entertraiment.sdk.account.login.request

import android.content.Context
import com.belraren.ServiceLocator
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.oplus.entertraiment.sdk.account.login.process.LoginRequestCallback
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto
import com.syterex.network.internal.NetWorkError

/**
 * The game-server login: code "200" gives the account and its roles (stored as the login
 * helper does for the login page) and the user's real-name status and age; "1005" is an
 * expired token, which needs a new sign-in; any other answer fails the login.
 */
class LoginRequest : ILoginRequest {

    companion object {
        private const val TAG = "LoginRequest"
    }

    override fun realRequestLogin(plugin: Context, token: String, userName: String, callback: LoginRequestCallback) {
        GameLogger.logInfo(TAG, "realRequestLogin() userName:$userName")
        // The ServiceLocator lookup comes first, so a registered implementation replaces the real
        // network call. The fallback instance is made anew on each login.
        val net = ServiceLocator.getService(LoginNetRequestInterface::class.java) ?: LoginNetRequest()
        net.requestGameAccounts(token, object : NetCallback<GameAccountsDto> {
            override fun onResponse(dto: GameAccountsDto?) {
                handleAccounts(plugin, token, userName, dto, callback)
            }

            override fun onErrorResponse(error: NetWorkError?) {
                GameLogger.logInfo(TAG, "realRequestLogin() error:${error?.message}")
                // A transport failure shows the generic network warning. The detail is the error's
                // message, or empty when the error or its message is null.
                callback.requestLoginFailed(
                    plugin, userName, plugin.getString(R.string.gcsdk_net_error_warn),
                    "0x0002002", error?.message ?: "", false
                )
            }
        })
    }

    private fun handleAccounts(
        plugin: Context,
        token: String,
        userName: String,
        dto: GameAccountsDto?,
        callback: LoginRequestCallback
    ) {
        // A null body fails with the user-info error, so the code below can read dto without null
        // checks.
        if (dto == null) {
            callback.requestLoginFailed(
                plugin, userName, plugin.getString(R.string.gcsdk_get_user_info_error),
                "0x0002001", "dto is null", false
            )
            return
        }
        GameLogger.logInfo(TAG, "handleAccounts() code:${dto.code}")
        // The code is compared as a string, so a null code falls to the last branch and is
        // reported as an empty code. Example: code "500" with an empty msg shows the generic
        // network warning and reports code "500" with an empty detail.
        when (dto.code) {
            "200" -> {
                // The helper stores the answer before the account and the alt list are built from
                // the same dto.
                LoginAccountHelper.handleGameAccounts(dto)
                val accountInfo = LoginAccountHelper.buildAccountInfo(dto)
                val altInfoList = LoginAccountHelper.buildAltInfoList(dto)
                // With no account there is nothing to log in with, so the login fails and none of
                // the account fields below are set.
                if (accountInfo == null) {
                    callback.requestLoginFailed(
                        plugin, userName, plugin.getString(R.string.gcsdk_get_user_info_error),
                        "0x0002001", "account info is null", false
                    )
                    return
                }
                accountInfo.setChannel(dto.channel)
                accountInfo.setAdID(dto.adId)
                accountInfo.setTicket(dto.ticket)
                accountInfo.setAccountSharingId(dto.accountSharingId)
                // The server user's real-name status, age and twice real-name flag (null is false).
                dto.userDto?.let {
                    LoginAccountHelper.setAuthStatus(it.realNameStatus)
                    LoginAccountHelper.updateAge(it.age, true)
                    LoginAccountHelper.setTwiceRealNameAuth(it.twiceRealNameAuth ?: false)
                }
                // Besides the whole alt list, the success call carries the alt that the helper
                // matched to the account.
                callback.onRequestLoginSuccess(
                    plugin, token, accountInfo, altInfoList,
                    LoginAccountHelper.findMatchingAlt(accountInfo, altInfoList)
                )
            }
            "1005" -> callback.requestLoginFailed(
                plugin, userName, plugin.getString(R.string.gcsdk_token_expired_relog_hint),
                dto.code, dto.msg ?: "", true
            )
            else -> callback.requestLoginFailed(
                plugin, userName,
                if (dto.msg.isNullOrEmpty()) plugin.getString(R.string.gcsdk_net_error_warn) else dto.msg,
                dto.code ?: "", dto.msg ?: "", false
            )
        }
    }
}
