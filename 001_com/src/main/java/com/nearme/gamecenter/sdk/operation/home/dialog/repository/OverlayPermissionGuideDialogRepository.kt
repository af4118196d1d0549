/*
 * Fetches the content of the overlay-permission guide popup and reports it to a
 * NetworkDtoListener. It takes the game token from an AccountInterface that is resolved through
 * ServiceLocator when the object is built, and the screen cluster from ScreenUtil. An empty token
 * stops the call before any request, with onDtoIgnore("-1", "token is null"). Otherwise the
 * request goes through GcSdkNetBizManager. A reply coded "200" yields the first PopupDto; errors
 * and other codes go to onDtoIgnore.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.repository

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.NetworkDtoListener
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.network.request.impl.GetOverlayPermissionDialogContentRequest as OverlayPermissionDialogContentRequest
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto
import com.oppo.game.sdk.domain.dto.popup.PopupDto
import com.syterex.network.internal.NetWorkError

class OverlayPermissionGuideDialogRepository {

    companion object{

        val TAG = "OverlayPermissionGuideDialogRepository"
        /**
         * Used both as the fallback error code and as the fallback message when a NetWorkError
         * lacks either.
         */
        val DEFAULT_ERROR_CODE = "-1"
        val ERROR_MSG_NULL_TOKEN = "token is null"
    }

    /**
     * Resolved once per repository instance, so each request reads the current token from the same
     * service.
     */
    private val accountInterface = ServiceLocator.getService(
        AccountInterface::class.java
    )

    fun requestOverlayPermissionGuideDialogData(listener: NetworkDtoListener<PopupDto>) {
        GameLogger.logDebug(TAG, "requestOverlayPermissionGuideDialogData()")

        val token = accountInterface.gameToken
        // The cluster is read before the token check; a null cluster makes the !! below throw
        // NullPointerException.
        val cluster = ScreenUtil.getCluster()
        // isEmpty is true for both null and "", so token is non-null past this point.
        if (TextUtils.isEmpty(token)) {
            GameLogger.logDebug(TAG, "token is null, stop sending request.")
            listener.onDtoIgnore(DEFAULT_ERROR_CODE, ERROR_MSG_NULL_TOKEN)
            return
        }

        val request = OverlayPermissionDialogContentRequest(cluster!!, token!!)
        val gcSdkNetBizManager = GcSdkNetBizManager.getInstance()
        gcSdkNetBizManager.sendRequest(request,
            object : NetWorkEngineListener<HighPriorityPopupDto?> {
                override fun onErrorResponse(error: NetWorkError?) {
                    GameLogger.logDebug(
                        TAG,
                        "onErrorResponse::requestOverlayPermissionGuideDialogData() = {code:${error?.errorCode} , message:${error?.message}}"
                    )
                    // A null error, or one without a code, reports "-1" as the code.
                    listener.onDtoIgnore(
                        error?.errorCode?.toString() ?: DEFAULT_ERROR_CODE,
                        error?.message ?: DEFAULT_ERROR_CODE
                    )
                }

                override fun onResponse(popup: HighPriorityPopupDto?) {
                    GameLogger.logDebug(TAG, "onResponse::requestOverlayPermissionGuideDialogData() = $popup")
                    // The code is compared as a string; a null popup fails this test and goes to
                    // onDtoIgnore with null code and message.
                    if ("200" == popup?.code) {
                        // A null or empty popupDtoList gives onDtoResponse(null), so the listener
                        // must accept null.
                        listener.onDtoResponse(popup.popupDtoList?.firstOrNull())
                    } else {
                        listener.onDtoIgnore(popup?.code, popup?.msg)
                    }
                }
            })
    }
}
