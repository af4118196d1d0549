/*
 * Fetches the exit popup content from the network and caches it in shared preferences under
 * "key_exit_guide" when the reply code is "200", removing that entry for any other code.
 * getExitContent sends the request with the install platform version and a token from getToken.
 * The callback then stores or clears the cache, and network errors are only logged.
 */
package com.nearme.gamecenter.sdk.operation.exit

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.network.request.impl.ExitPopupRequest
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.version.VersionHelper
import com.oppo.game.sdk.domain.dto.ExitPopupDto
import com.belraren.serialize.impl.DtoSerializer
import com.syterex.network.internal.NetWorkError
import java.nio.charset.StandardCharsets

object ExitManager {

    const val TAG = "ExitManager"

    @JvmStatic
    fun getExitContent() {
        GameLogger.logDebug("ExitManager", "getExitContent：")
        val params = HashMap<String, String>()
        // The version read for the application context is sent as the extra "instPlatCode"
        // parameter, next to the screen parameters and token carried by the request object.
        val instPlatCode = VersionHelper.getVersion(SdkUtil.getApplicationContext())
        params["instPlatCode"] = instPlatCode
        GcSdkNetBizManager.getInstance().sendRequestWithParams(ExitPopupRequest(
            ScreenUtil.getRequestParam(), getToken()
        ), params, object : NetCallback<Any> {
            override fun onResponse(resp: Any?) {
                handleExitPopup(resp as ExitPopupDto)
            }

            override fun onErrorResponse(error: NetWorkError) {
                GameLogger.logDebug("ExitManager", "get exit context error: ${error.message}")
            }

            fun handleExitPopup(dto : ExitPopupDto) {
                GameLogger.logDebug("ExitManager", "ExitPopupDto：${dto.code};${dto.msg}")
                if (TextUtils.equals(dto.code, "200")) {
                    // The serialized bytes become a String through ISO-8859-1 because that charset
                    // maps each byte to exactly one char, so the bytes can be restored from the
                    // stored text.
                    SharedPrefsHelper.getInstance().putString("key_exit_guide", String(DtoSerializer().serialize(dto), StandardCharsets.ISO_8859_1))
                } else {
                    //code不为200时，清除缓存
                    SharedPrefsHelper.getInstance().remove("key_exit_guide")
                    GameLogger.logDebug("ExitManager", "get exit context error: dto is null")
                }
            }
        })
    }
    /**
     * Returns the game token unless the account service exists and that token is null or empty, in
     * which case the SDK token is used; with no account service registered the result is null.
     */
    private fun getToken(): String? {
        val sdkInterface = ServiceLocator.getService(AccountInterface::class.java)
        val gameTokenExt = sdkInterface?.gameToken
        return if (sdkInterface != null && TextUtils.isEmpty(gameTokenExt)) sdkInterface.sdkToken else gameTokenExt
    }
}
