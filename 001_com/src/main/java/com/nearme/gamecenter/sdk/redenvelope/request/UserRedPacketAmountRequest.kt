package com.nearme.gamecenter.sdk.redenvelope.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto

/**
 * The user's red envelope balance and Alipay binding; the token goes as a query param.
 */
class UserRedPacketAmountRequest(val token: String?) : GetRequest() {

    override fun getUrl(): String = ApiUrls.RED_PACKET_URL

    override fun getResultDtoClass(): Class<*> = UserRedPacketAmountDto::class.java
}
