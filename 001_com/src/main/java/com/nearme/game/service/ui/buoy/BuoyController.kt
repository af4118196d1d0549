package com.nearme.game.service.ui.buoy

import android.content.Context
import com.nearme.game.service.ui.loader.LatestAccountLoader
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto
import com.syterex.network.internal.NetWorkError

/**
 * The buoy's account requests: the roles played lately with the account (token).
 */
class BuoyController(private val context: Context) {

    fun requestLatestAccounts(token: String?, callback: ResultCallback<LatestGameAccountsDto, NetWorkError>) {
        LatestAccountLoader(context).load(token, callback)
    }
}
