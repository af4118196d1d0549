/*
 * Builds the network request for in-game popups with priority information. The request is sent to
 * ApiUrls.URL_GET_OPERATIONS_POPUP_WITH_PRIORITY, and its response is parsed as PriorityPopupDto.
 * When the object is created, it records the installed version code of
 * HighPriorityPopupRequest.ASSISTANT_PACKAGE, or -1 if that package is missing.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.data

import com.nearme.gamecenter.sdk.framework.network.ApiUrls
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.home.dialog.request.HighPriorityPopupRequest
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto

/**
 * 获取APP端游戏内的优先级相关弹窗信息的接口
 */
class PriorityPopupRequest(private val token: String, private val pkgName: String, private val popType: String? = null) : NetWorkRequest() {

    /**
     * 助手版本号
     */
    private var assistantVersionCode: Int = -1

    /**
     * This runs during construction, after assistantVersionCode gets its -1 initializer, so each
     * request object reads the installed version once.
     */
    init {
        loadAssistantVersionCode()
    }

    override fun getUrl(): String {
        return ApiUrls.URL_GET_OPERATIONS_POPUP_WITH_PRIORITY
    }

    private fun loadAssistantVersionCode() {
        if (SdkUtil.isAppInstalled(SdkUtil.getApplicationContext(), HighPriorityPopupRequest.ASSISTANT_PACKAGE)) {
            assistantVersionCode = SdkUtil.getPackageVersionCode(SdkUtil.getApplicationContext(), HighPriorityPopupRequest.ASSISTANT_PACKAGE)
        } else {
            assistantVersionCode = -1
        }
    }

    /**
     * The network layer uses this class to parse the response body.
     */
    override fun getResultDtoClass(): Class<*> {
        return PriorityPopupDto::class.java
    }
}
