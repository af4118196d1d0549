package com.oplus.entertraiment.sdk.account.login.oneplus

import android.os.Build
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.AcSystemPropertyUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The device kind, and the state of one OnePlus account login: which steps have run (permission
 * asked, chooser shown, OnePlus login page opened, bundle received) so a resume continues it.
 */
object DeviceChecker {
    @Volatile private var loginInProgress = false
    @Volatile private var pendingAccount = false
    @Volatile private var chosenAccount = false
    @Volatile private var permissionDenied = false
    @Volatile private var permissionRequested = false
    @Volatile private var needPermission = false
    @Volatile private var tokenRequested = false
    @Volatile private var bundleReceived = false
    private val fromOpLoginAty = AtomicBoolean(false)
    private val fromReqPermissionResult = AtomicBoolean(false)

    /** A OnePlus phone, where the OnePlus account signs in. */
    @JvmStatic
    fun isOnePlusDevice(): Boolean = "oneplus".equals(Build.BRAND, ignoreCase = true)

    /** The device kind reported with the login result: true on OnePlus. */
    @JvmStatic
    fun getDeviceType(): Boolean = isOnePlusDevice()

    /** A OnePlus phone on its own (H2/Hydrogen) OS, whose login page is the closed-ecology one. */
    @JvmStatic
    fun isOnePlusHOOS(): Boolean {
        if (!isOnePlusDevice()) return false
        val rom = AcSystemPropertyUtils.get("ro.rom.version", "")
        return rom.contains("H2OS", ignoreCase = true) || rom.contains("Hydrogen", ignoreCase = true)
    }

    /** A page is in front with focus, so a step can show its UI now. */
    @JvmStatic
    fun isUiReady(): Boolean = BaseActivity.getTopBaseActivity()?.hasWindowFocus() == true

    @JvmStatic fun setLoginInProgress(value: Boolean) { loginInProgress = value }
    @JvmStatic fun isLoggingIn(): Boolean = loginInProgress
    /** A bundle that arrives when no login runs any more belongs to a cancelled request. */
    @JvmStatic fun isTokenCancelled(): Boolean = !loginInProgress

    @JvmStatic fun setPendingAccount(value: Boolean) { pendingAccount = value }
    /** The chooser was already shown again once in this login. */
    @JvmStatic fun isAccountSwitched(): Boolean = pendingAccount

    @JvmStatic fun setChosenAccount(value: Boolean) { chosenAccount = value }
    @JvmStatic fun isAccountChosen(): Boolean = chosenAccount

    @JvmStatic fun setPermissionDenied(value: Boolean) { permissionDenied = value }
    @JvmStatic fun isPermissionDenied(): Boolean = permissionDenied

    @JvmStatic fun setPermissionRequested(value: Boolean) { permissionRequested = value }
    @JvmStatic fun isPermissionRequested(): Boolean = permissionRequested

    @JvmStatic fun setNeedPermission(value: Boolean) { needPermission = value }
    @JvmStatic fun isNeedPermission(): Boolean = needPermission

    @JvmStatic fun setTokenRequested(value: Boolean) { tokenRequested = value }
    /** A step that asks the user (permission, chooser, OnePlus login page) already ran. */
    @JvmStatic fun isRecheckPending(): Boolean = tokenRequested

    @JvmStatic fun setBundleReceived(value: Boolean) { bundleReceived = value }
    @JvmStatic fun isBundleReceived(): Boolean = bundleReceived

    @JvmStatic fun getFromOpLoginAty(): AtomicBoolean = fromOpLoginAty
    @JvmStatic fun getFromReqPermissionResult(): AtomicBoolean = fromReqPermissionResult
}
