package com.oplus.entertraiment.sdk.account.login.view

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * The login box drawn by the game SDK inside the game, reached through the SDK's login
 * component service. This plug-in build holds no link to that service, so binding fails and the
 * caller falls back to the plug-in's own login page.
 */
class LoginViewSdkMessenger : ILoginViewMessenger {
    companion object {
        private const val TAG = "LoginViewSdkMessenger"
    }

    private var bound = false

    fun bindLoginComponentService(): Boolean {
        GameLogger.logInfo(TAG, "bindLoginComponentService: no login component service")
        bound = false
        return bound
    }

    override fun showLoginDialog(context: Context) {
        GameLogger.logInfo(TAG, "showLoginDialog bound=$bound")
    }

    override fun hideLoginDialog() {
        GameLogger.logInfo(TAG, "hideLoginDialog bound=$bound")
    }

    override fun showAdView(show: Boolean, adImageUrl: String) {
        GameLogger.logInfo(TAG, "showAdView bound=$bound")
    }

    override fun showRoleName(roleName: String) {
        GameLogger.logInfo(TAG, "showRoleName bound=$bound")
    }

    override fun showUserMsg(show: Boolean, userName: String, showDuration: Long) {
        GameLogger.logInfo(TAG, "showUserMsg bound=$bound")
    }

    override fun finishLoginDialog() {
        GameLogger.logInfo(TAG, "finishLoginDialog bound=$bound")
    }

    override fun showUserMobile(showSwitchButton: Boolean, userMobile: String, showDuration: Long) {
        GameLogger.logInfo(TAG, "showUserMobile bound=$bound")
    }
}
