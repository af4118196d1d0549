/*
 * GET request for a page of game account records, holding the token plus start and size, with
 * GamePlayerResp as the class the response is decoded into.
 */
package com.nearme.game.service.overseaassetstransfer.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.asset.GamePlayerResp

class GetGameAccountsRequest(
    val token: String,
    val start: Int,
    val size: Int
) : GetRequest() {

    override fun getUrl(): String {
        return ApiUrls.URL_GET_MAINLAND_ACCOUNT_QUERY_ROLE
    }

    override fun getResultDtoClass(): Class<*> {
        return GamePlayerResp::class.java
    }
}
