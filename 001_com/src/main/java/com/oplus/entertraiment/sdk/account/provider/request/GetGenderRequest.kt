/*
 * Describes a GET request for ApiUrls.URL_GET_GENDER whose result class is RealNameSexQueryResp.
 * It holds a token and a package name given at construction, and its companion defines two
 * response-code constants as strings.
 */
package com.oplus.entertraiment.sdk.account.provider.request

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.realname.RealNameSexQueryResp

class GetGenderRequest(token:String,pkgName:String) : GetRequest(){

    companion object {

        const val RESP_CODE_NO_REAL_NAME:String = "53004"

        const val RESP_CODE_SERVER_PKG_LIMIT:String = "53005"

    }

    private val token:String
    private val pkgName:String

    init {
        this.token = token
        this.pkgName = pkgName
    }

    override fun getUrl(): String {
        return ApiUrls.URL_GET_GENDER
    }

    override fun getResultDtoClass(): Class<*> {
      return RealNameSexQueryResp::class.java
    }
}
