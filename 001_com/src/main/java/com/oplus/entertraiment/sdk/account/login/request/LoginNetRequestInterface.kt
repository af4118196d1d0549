package com.oplus.entertraiment.sdk.account.login.request

import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

/** The game server's answer to a token: the account with its game roles. */
interface LoginNetRequestInterface {
    fun requestGameAccounts(token: String, callback: NetCallback<GameAccountsDto>)
}
