/*
 * Default source of the game-accounts answer. LoginRequest uses it when no other implementation is
 * registered, and it passes the token and callback straight to AccountRequester.
 */
package com.oplus.entertraiment.sdk.account.login.request

import com.nearme.game.service.ui.request.AccountRequester
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

/** Asks the game server's game-accounts endpoint. */
class LoginNetRequest : LoginNetRequestInterface {
    override fun requestGameAccounts(token: String, callback: NetCallback<GameAccountsDto>) {
        AccountRequester.requestGameAccounts(token, callback)
    }
}
