/*
 * Builds the POST request that binds a red-packet account. The constructor copies the token,
 * account and real name into a RedPacketAccountBindReq. getRequestBody hands that object to the
 * network layer, along with the bind-account URL and the RedPacketAccountBindStatusDto class used
 * to parse the reply.
 */
package com.nearme.gamecenter.sdk.redenvelope.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.IPostRequest
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketAccountBindReq
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketAccountBindStatusDto

internal class BindAccountRequest(
    val token: String?,
    val redPacketAccount: String,
    val userRealName: String
) : IPostRequest() {

    var redPacketAccountBindReq: RedPacketAccountBindReq = RedPacketAccountBindReq()

    /**
     * The body fields are set once, here, and a null token is copied through unchanged.
     */
    init {
        redPacketAccountBindReq.token = token
        redPacketAccountBindReq.redPacketAccount = redPacketAccount
        redPacketAccountBindReq.userRealName = userRealName
    }

    override fun getUrl(): String {
        return ApiUrls.URL_GET_RED_ENVELOPE_BIND_ACCOUNT
    }

    override fun getRequestBody(): Any {
        return redPacketAccountBindReq
    }

    override fun getResultDtoClass(): Class<*> {
        return RedPacketAccountBindStatusDto::class.java
    }
}
