/*
 * Supplies the PopupDto for the overlay-permission guide through the inherited liveData.
 * requestData asks the repository for popup data and publishes either the response or a locally
 * built default. A null response and an ignored request both end in the default content and jump
 * URL, so observers receive a value whenever the repository reports back.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel
import com.nearme.gamecenter.sdk.framework.network.NetworkDtoListener
import com.nearme.gamecenter.sdk.operation.home.dialog.repository.OverlayPermissionGuideDialogRepository
import com.oppo.game.sdk.domain.dto.popup.PopupDto

class OverlayPermissionGuideViewModel : BaseViewModel<PopupDto>()
{
    companion object
    {
        val TAG = "OverlayPermissionGuideViewModel"
        // Fallback text and jump URL, used whenever the server supplies no popup.
        val DEFAULT_DIALOG_CONTENT = "福利悬浮窗被限制开启，进入权限页面可打开悬浮窗权限"
        val DEFAULT_DIALOG_JUMPURL = "games://sdk/system_page/overlay"
    }

    private val repository = OverlayPermissionGuideDialogRepository();

    public fun requestData()
    {
        GameLogger.logDebug(TAG, "requestData()")
        repository.requestOverlayPermissionGuideDialogData(object : NetworkDtoListener<PopupDto>
        {
            override fun onDtoResponse(t: PopupDto?)
            {
                GameLogger.logDebug(TAG, "onDtoResponse::requestData() = $t")
                MainThreadHandler().post {
                    // The value is set on the main thread, as LiveData's value setter requires; a
                    // null response is replaced with the default.
                    liveData.value = t ?: buildDefaultData()
                }
            }

            override fun onDtoIgnore(code: String?, msg: String?)
            {
                GameLogger.logDebug(TAG, "onDtoIgnore::requestData() = {code:" + code + " , msg:" + msg + "}")
                // Assigned without posting, so this relies on the listener being called on the
                // main thread.
                liveData.value = buildDefaultData()
            }
        })
    }

    private fun buildDefaultData(): PopupDto
    {
        GameLogger.logDebug(TAG, "buildDefaultData()")

        // A fresh default is built each time, so no shared instance is changed by observers.
        return PopupDto().apply {
            setContent(DEFAULT_DIALOG_CONTENT)
            setJumpUrl(DEFAULT_DIALOG_JUMPURL)
        }
    }
}
