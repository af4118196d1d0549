package com.nearme.gamecenter.sdk.redenvelope.callback

import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto

/**
 * Clicks on the red envelope detail card, handed to the page that shows it.
 */
interface RedEnvelopeDetailCallback {
    fun onMoreFlowDetailClick()

    fun onBindAlipayClick(isBind: Boolean)

    fun onUnbindAlipayClick(aliPayAccount: String)

    fun onWithdrawalClick(aliPayAccount: String, dto: UserRedPacketAmountDto?)
}
