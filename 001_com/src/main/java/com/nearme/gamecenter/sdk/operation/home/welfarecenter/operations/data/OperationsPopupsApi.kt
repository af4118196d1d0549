package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.data

import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto

/**
 * Network-backed OperationsPopupsApiInterface: one PriorityPopupRequest through the shared
 * GcSdkNetBizManager; the answer or the failure goes to the callback.
 */
open class OperationsPopupsApi : OperationsPopupsApiInterface {
    override fun getOperationsPopupsDto(pkgName: String, token: String?, callback: DtoCallback<PriorityPopupDto>) {
        val request = PriorityPopupRequest(token ?: "", pkgName)
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback)
    }
}
