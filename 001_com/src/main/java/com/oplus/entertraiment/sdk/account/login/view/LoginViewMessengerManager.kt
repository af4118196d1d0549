/*
 * Picks the login view messenger for the current game and caches it, keyed by that game's package
 * name. It uses the SDK-side messenger only when four things hold: the switch from
 * LoginViewSwitchManager is on, both version thresholds are met, the package is not blacklisted,
 * and service binding succeeds. Otherwise it falls back to LoginViewPluginMessenger. After the
 * first choice for a package, later calls reuse it and do not look at the switch again.
 */
package com.oplus.entertraiment.sdk.account.login.view

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

object LoginViewMessengerManager {
    const val TAG = "LoginViewMessengerManager"

    /**
     * Entries are never removed, so the first messenger chosen for a package is kept for the life
     * of the process.
     */
    private val loginViewMap = HashMap<String, ILoginViewMessenger>()

    fun getLoginViewsImpl(): ILoginViewMessenger? {
        var loginViewS = if (loginViewMap.containsKey(ScreenUtil.getGamePkgName())) {
            loginViewMap[ScreenUtil.getGamePkgName()]
        } else null
        // This is evaluated even on a cache hit, where its only use is the log line below.
        val canUseSdkLoginView = canUseSdkLoginView()
        if (loginViewS == null) {
            loginViewS = if (canUseSdkLoginView) {
                // A failed binding gives null, and the plugin messenger is used instead.
                getLoginViewSdkMessenger() ?: let {
                    GameLogger.logInfo(TAG, "get loginViewPluginMessenger")
                    LoginViewPluginMessenger()
                }
            } else {
                GameLogger.logInfo(TAG, "canUseSdkLoginView = false, get loginViewPluginMessenger")
                LoginViewPluginMessenger()
            }

            // The plugin fallback is cached too, so later calls do not retry binding for this
            // package.
            loginViewMap[ScreenUtil.getGamePkgName()] = loginViewS
        }

        val isPluginMessenger = loginViewS is LoginViewPluginMessenger
        SdkLogger.log(TAG, "getLoginViewsImpl() canUseSdkLoginView:$canUseSdkLoginView, isPluginMessenger:$isPluginMessenger")
        return loginViewS
    }

    /**
     * Creates a new messenger on every call and returns it only if bindLoginComponentService
     * reports true.
     */
    fun getLoginViewSdkMessenger(): LoginViewSdkMessenger? {
        return LoginViewSdkMessenger().let {
            if (it.bindLoginComponentService()) it else null
        }
    }

    fun canUseSdkLoginView(): Boolean {
        val isLoginViewInSdk = LoginViewSwitchManager.isLoginViewInSdk()
        GameLogger.logInfo(TAG, "isLoginViewInSdk = $isLoginViewInSdk")
        // Because && short-circuits, the version and blacklist checks and their logs are skipped
        // when the switch is off.
        return isLoginViewInSdk && versionRequirementSatisfied() && pkgNameRequirementSatisfied()
    }

    private fun pkgNameRequirementSatisfied(): Boolean {
        val currentGamePkgName = ScreenUtil.getGamePkgName()
        val sdkBuoyBlacklist = LoginViewSwitchManager.getLoginViewSdkBlacklist()
        // A null blacklist places no restriction. An empty set also passes, since it contains
        // nothing.
        return if (sdkBuoyBlacklist != null) {
            val pkgNameTest = !sdkBuoyBlacklist.contains(currentGamePkgName)
            GameLogger.logInfo(
                TAG,
                "currentGamePkgName = $currentGamePkgName , pkgNameRequirementSatisfied = $pkgNameTest"
            )
            pkgNameTest
        } else {
            GameLogger.logInfo(
                TAG,
                "currentGamePkgName = $currentGamePkgName , sdkBuoyBlacklist = null , pkgNameRequirementSatisfied = true"
            )
            true
        }
    }

    private fun versionRequirementSatisfied(): Boolean {
        val currentSdkVersion = ScreenUtil.getSdkVersionCode()
        val currentPluginVersion = SdkUtil.getSdkVersion(SdkUtil.getApplicationContext())
        // Both thresholds are inclusive. Plugin 4060201 with SDK 231 passes. Plugin 4060200 fails
        // whatever the SDK version.
        val requirementSatisfied =
            if (currentPluginVersion < 4060201 || currentSdkVersion < 231) false else true

        GameLogger.logInfo(
            TAG,
            "currentSdkVersion = $currentSdkVersion , currentPluginVersion = $currentPluginVersion , versionRequirementSatisfied = $requirementSatisfied"
        )
        return requirementSatisfied
    }
}
