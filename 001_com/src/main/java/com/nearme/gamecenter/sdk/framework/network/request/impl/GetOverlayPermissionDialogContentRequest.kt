/*
 * GET request for the overlay-permission guide dialog content: it targets a fixed API URL and
 * declares HighPriorityPopupDto as the result type, while also holding the package name and token.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto

class GetOverlayPermissionDialogContentRequest(
    val pkgName: String,
    val token: String
) : GetRequest() {
    override fun getUrl(): String {
        return ApiUrls.URL_GET_OVERLAY_PERMISSION_GUIDE_DIALOG_DATA
    }

    override fun getResultDtoClass(): Class<*> {
        return HighPriorityPopupDto::class.java
    }

}
