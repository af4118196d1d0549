/*
 * Holds the switch and package blacklist that decide whether the login view may run in the SDK. As
 * a SwitchObserver it receives new values through update and writes them to shared preferences, so
 * the last known values return on the next start. The init block loads those stored values the
 * first time the object is used, before any update arrives. Every read or update failure falls
 * back to false for the switch and null for the blacklist.
 */
package com.oplus.entertraiment.sdk.account.login.view

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.SwitchObserver
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.oppo.game.sdk.domain.dto.SdkSwitchDto
import java.lang.reflect.Type
import com.alibaba.fastjson.JSON

object LoginViewSwitchManager : SwitchObserver {
    /**
     * False until loaded or updated. While false, LoginViewMessengerManager never chooses the SDK
     * messenger.
     */
    private var loginViewInSdkSwitch = false
    /**
     * Null means no blacklist is applied.
     */
    private var loginViewSdkBlacklist: Set<String>? = null

    /**
     * Runs on first access, so the getters return the stored values even before update is called.
     */
    init {
        GameLogger.logInfo("LoginViewSwitchManager", "init()")
        retrieveDataFromSP()
    }

    fun isLoginViewInSdk(): Boolean = loginViewInSdkSwitch
    fun getLoginViewSdkBlacklist(): Set<String>? = loginViewSdkBlacklist

    private fun saveDataToSP() {
        saveSwitchToSP()
        saveBlacklistToSP()
    }

    private fun saveSwitchToSP() {
        try {
            SharedPrefsHelper.getInstance()
                .putBoolean("loginViewInSdkSwitch", loginViewInSdkSwitch)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    private fun saveBlacklistToSP() {
        // With a null blacklist nothing is written, so the previously stored JSON stays and is
        // reloaded on the next start.
        val sdkBuoyBlacklist = loginViewSdkBlacklist ?: return
        val json = JSON.toJSONString(sdkBuoyBlacklist)
        try {
            SharedPrefsHelper.getInstance().putString("loginViewInSdkBlacklist", json)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    private fun retrieveDataFromSP() {
        retrieveSwitchFromSP()
        retrieveBlacklistFromSP()
    }

    private fun retrieveSwitchFromSP() {
        try {
            loginViewInSdkSwitch =
                SharedPrefsHelper.getInstance().getBoolean("loginViewInSdkSwitch", false)
            GameLogger.logInfo(
                "LoginViewSwitchManager",
                "retrieve switch from SP : loginViewInSdkSwitch = $loginViewInSdkSwitch"
            )
        } catch (ex: Exception) {
            // Any failure to read preferences leaves the SDK login view disabled.
            loginViewInSdkSwitch = false
            GameLogger.logInfo(
                "LoginViewSwitchManager",
                "ERROR occurred when retrieving switch from SP -> set gameBuoySwitch to false"
            )
            ExceptionLogger.logException(ex)
        }
    }

    private fun retrieveBlacklistFromSP() {
        try {
            val json = SharedPrefsHelper.getInstance().getString("loginViewInSdkBlacklist")
            if (json != null) {
                // Reads back the JSON string written by saveBlacklistToSP. A missing key gives
                // null.
                loginViewSdkBlacklist = JSON.parseObject<Set<String>>(json, Set::class.java as Type)
                GameLogger.logInfo(
                    "LoginViewSwitchManager",
                    "retrieve blacklist from SP : loginViewInSdkBlacklist = $json"
                )
            } else {
                loginViewSdkBlacklist = null
                GameLogger.logInfo(
                    "LoginViewSwitchManager",
                    "retrieve blacklist from SP : loginViewInSdkBlacklist = null"
                )
            }
        } catch (ex: Exception) {
            loginViewSdkBlacklist = null
            GameLogger.logInfo(
                "LoginViewSwitchManager",
                "ERROR occurred when retrieving blacklist from SP -> set loginViewInSdkBlacklist to null"
            )
            ExceptionLogger.logException(ex)
        }
    }

    /**
     * A null dto is ignored, and both fields and the stored preferences stay as they were.
     */
    override fun update(sdkSwitchDto: SdkSwitchDto?) {
        GameLogger.logInfo(
            "LoginViewSwitchManager", "PreloadDataManager --> "
                    + "LoginViewSwitchManager : update observed data"
        )
        if (sdkSwitchDto != null) {
            try {
                loginViewInSdkSwitch = sdkSwitchDto.isGameBuoySwitch
                // Copies the dto's buoy switch and blacklist directly. A null list clears the
                // blacklist in memory, but saveBlacklistToSP then writes nothing.
                loginViewSdkBlacklist = sdkSwitchDto.sdkBuoyBlacklist
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                // Resets both fields to their defaults, and these defaults are then saved to
                // preferences below.
                loginViewInSdkSwitch = false
                loginViewSdkBlacklist = null
            }
            GameLogger.logInfo(
                "LoginViewSwitchManager", "update -> gameBuoySwitch = "
                        + loginViewInSdkSwitch + " , sdkBuoyBlacklist = " + loginViewSdkBlacklist
            )

            // save data into sp
            saveDataToSP()
        }
    }
}
