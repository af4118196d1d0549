/*
 * Contract for starting a payment by ID, taking the game and account models under local aliases.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pcgame

import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean

interface IPCPayOperations {
    fun startPay(payId: String, gameBean: GameInfoBean, accountBean: PCGameAccountBean)
}
