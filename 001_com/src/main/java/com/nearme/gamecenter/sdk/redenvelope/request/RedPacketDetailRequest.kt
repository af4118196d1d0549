package com.nearme.gamecenter.sdk.redenvelope.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailListDto

/**
 * One page of the red envelope flow records; the fields go as query params.
 */
class RedPacketDetailRequest(
    val token: String?,
    val pageIndex: Int,
    val pageSize: Int
) : GetRequest() {

    override fun getUrl(): String = ApiUrls.RED_PACKET_URL + "/detail"

    override fun getResultDtoClass(): Class<*> = RedPacketDetailListDto::class.java
}
