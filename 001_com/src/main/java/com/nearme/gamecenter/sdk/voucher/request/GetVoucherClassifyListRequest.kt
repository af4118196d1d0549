/*
 * Describes a GET request for the voucher classify list: the URL comes from ApiUrls and the
 * response is mapped to VouListClassifyDto.
 */
package com.nearme.gamecenter.sdk.voucher.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.voucher.VouListClassifyDto

class GetVoucherClassifyListRequest(
    private val token: String?, private val pkgName: String?,
) : GetRequest() {

    override fun getUrl(): String {
        return ApiUrls.URL_GET_VOUCHER_CLASSIFY_LIST
    }

    /**
     * The response body is deserialized into this class.
     */
    override fun getResultDtoClass(): Class<*> {
        return VouListClassifyDto::class.java
    }
}
