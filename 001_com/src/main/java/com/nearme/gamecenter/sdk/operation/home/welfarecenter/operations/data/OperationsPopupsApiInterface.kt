package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.data

import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto

/**
 * Fetches the operations popups (with their priorities) for the host game and the user.
 */
interface OperationsPopupsApiInterface {
    fun getOperationsPopupsDto(pkgName: String, token: String?, callback: DtoCallback<PriorityPopupDto>)
}
