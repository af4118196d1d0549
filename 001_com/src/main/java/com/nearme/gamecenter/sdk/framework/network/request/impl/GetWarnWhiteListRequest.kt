/*
 * GET request against the order white-list URL that declares PayWarnResponse as its result type,
 * holding the package name in a mutable property.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.pay.PayWarnResponse

class GetWarnWhiteListRequest(var pkgName: String) : GetRequest() {
    override fun getUrl(): String {
        return ApiUrls.URL_POST_ORDER_WHITE_LIST
    }

    override fun getResultDtoClass(): Class<*> {
        return PayWarnResponse::class.java
    }
}
