package com.nearme.gamecenter.sdk.pay.share.model

import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel

/**
 * One share request: the pay id, the game, the paying account and the device's IP.
 */
class PayShareParam(
    val payId: String,
    val gameInfo: GameInfoModel,
    val userInfo: AccountInfoModel,
    val ip: String?
) {
    /** The share is identified by the pay id. */
    val shareId: String
        get() = payId

    val accountInfo: AccountInfoModel
        get() = userInfo
}
