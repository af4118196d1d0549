package com.oplus.entertraiment.sdk.account.realname.gender

import com.alibaba.fastjson.JSON
import com.oppo.game.sdk.domain.dto.realname.RealNameSexQueryResp

/**
 * The real-name gender answer as the game gets it: the server's answer as JSON text.
 */
class GenderResult(val genderInfo: String) {

    companion object {
        @JvmStatic
        fun fromResponse(resp: RealNameSexQueryResp): GenderResult = GenderResult(JSON.toJSONString(resp))
    }
}
