package com.talmerel.base.bean

import com.nearme.game.sdk.common.model.ApiRequest

/**
 * One game request as it travels between the game service, the plug-in and the MSP process:
 * the game's package, the union biz code (0 create, 1 init, 2 destroy, 3 business request, ...)
 * and the request itself, with the extra info the interceptors attach.
 */
class GameBizRequestBean(
    var packageName: String,
    var unionBizCode: Int,
    var apiRequest: ApiRequest
) {
    var extendInfo: String? = null
    var extendInfo2: String? = null

    override fun toString(): String {
        return "GameBizRequestBean(packageName=$packageName, unionBizCode=$unionBizCode, " +
                "requestCode=${apiRequest.requestCode}, extendInfo=$extendInfo)"
    }
}
