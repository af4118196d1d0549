/*
 * Receives a comma-separated package whitelist and sets isLoginSuccess to true on the shared
 * GameMspAppModeImpl when the host package matches an entry. It never sets the flag back to false.
 */
package com.nearme.game.msp

import android.content.Context
import com.nearme.game.service.ui.service.ApiPluginService
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult

/**
 * 登录白名单回调
 * @property context Context
 * @property gameMspAppMode GameMspAppModeImpl
 */
class LoginWhiteListCallback(private val context: Context?, private val gameMspAppMode: GameMspAppModeImpl) :
    AsyncResult<String?> {
    /**
     * 检查白名单 登录是否可用
     * @param result 以逗号分隔的包名白名单
     */
    override fun onResult(result: String?) {
        // A null result leaves the flag unchanged.
        if (result != null) {
            val split = result.split(',')
            for (str in split) {
                // Uses the proxy service's application package when the context is an
                // ApiPluginService, otherwise the context's own package, otherwise an empty
                // string.
                val applicationPackage = (context as? ApiPluginService)?.proxyService?.application?.packageName
                    ?: context?.packageName
                    ?: ""
                // The match is exact, with no trimming, so an entry such as " com.a" does not
                // match "com.a".
                if (str == applicationPackage) {
                    gameMspAppMode.isLoginSuccess = true
                }
            }
        }
    }
}
