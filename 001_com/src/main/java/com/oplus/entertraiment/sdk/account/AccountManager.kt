/*
 * A singleton reached through Holder.instance. getCurrentAccount asks DefaultAccountManager on
 * every call and keeps nothing, so it may return null.
 */
package com.oplus.entertraiment.sdk.account

import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo

/** The account the game is logged in with. */
class AccountManager private constructor() {

    object Holder {
        @JvmField
        val instance = AccountManager()
    }

    fun getCurrentAccount(): AccountInfo? = DefaultAccountManager.getInstance().getGameLoginAccountInfo()
}
