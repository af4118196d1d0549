/*
 * Runs the SDK's automatic game login shortly after initialization. autoLoginWhenInitDelay posts
 * runDelayedAutoLogin to the main thread two seconds later. That method marks auto login as
 * started in the buoy config, reads the stored switch and calls autoLogin only if the switch is on
 * and the game is not the one excluded package. autoLogin stops unless the account service exists,
 * a context is given and the game activity is in the foreground. It logs in directly for single
 * games outside mode 1, and for other games only when the current main process is not the one both
 * last seen and last logged in, using pids kept in shared preferences.
 */
package com.nearme.game.service.manager

import android.content.Context
import android.text.TextUtils
import com.nearme.game.GameConstants
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck

object AutoLoginManager {
    private const val AUTO_LOGIN_DELAY_2S = 2000L

    @JvmStatic
    fun autoLoginWhenInitDelay(plugin: Context?) {
        SdkLogger.debug("AutoLogin", "autoLoginWhenInitDelay")
        MainThreadHandler().postDelayed({ runDelayedAutoLogin(plugin) }, AUTO_LOGIN_DELAY_2S)
    }

    private fun runDelayedAutoLogin(plugin: Context?) {
        // The started flag is set before the switch is checked, so hasStartedAutoLogin reports
        // true once the delay elapses even when no login follows.
        setStartHasStartedAutoLogin(true)
        // The default applies only if the key was never written, and it is off for the
        // white-listed game and on for every other game. For example, the white-listed package
        // with nothing stored reads false and gets no auto login.
        val autoLoginSwitch = SharedPrefsHelper.getInstance()
            .getBoolean("SP_KEY_AUTO_LOGIN_SWITCH", !isWhiteListGame())
        if (autoLoginSwitch && isNotBlackListGame) {
            autoLogin(plugin)
        }
    }

    // The one game that never gets the delayed auto login
    private val isNotBlackListGame: Boolean
        get() = "com.example.blockedgame" != ScreenUtil.getGamePkgName()

    fun isWhiteListGame(): Boolean {
        val pkgName = ScreenUtil.getGamePkgName()
        return GameConstants.WHITE_LIST_GAME == pkgName
    }

    @JvmStatic
    fun autoLogin(plugin: Context?) {
        SdkLogger.debug("AutoLogin", "autoLogin() executed..国内免费单机或网游")
        val accInter = ServiceLocator.getService(AccountInterface::class.java)
        if (accInter == null) {
            return
        }
        if (plugin == null) {
            return
        }
        val isRunning = ActivityUtils.isGameActivityForeground(plugin)
        if (!isRunning) {
            SdkLogger.debug("AutoLogin", "autoLogin end, plugin is null or isGameActivityForeground:$isRunning")
            return
        }

        SdkLogger.debug("AutoLogin", "启动自动登录")
        // The switch is turned on before the branch, so it stays on even when the same-process
        // check below returns without logging in.
        StatusCheck.setSwitchOn(true)

        // Single games not in mode 1 skip the process comparison and always log in.
        if (ScreenUtil.isSingleGame() && ScreenUtil.getGameMode() != 1) {
            SdkLogger.debug("AutoLogin", "国产免费单机")
            accInter.doGameLogin(plugin)
        } else{
            // Login is skipped when the game's main process is still the same one recorded both
            // last time and at the last login.
            val isSameMainProcess = isSameMainProcess(plugin)
            if (isSameMainProcess) {
                SdkLogger.debug("AutoLogin", "autoLogin end, isSameMainProcess：true")
                return
            }
            accInter.doGameLogin(plugin)
        }
    }
    /**
     * @param plugin context
     * @return true表示与上次拉起同主进程，false反之
     */
    private fun isSameMainProcess(plugin: Context): Boolean {
        try {
            val pkgName = ScreenUtil.getGamePkgName()
            SdkLogger.debug("AutoLogin", "isSameMainProcess() pkgName:$pkgName")
            if (TextUtils.isEmpty(pkgName)) {
                return false
            }
            val lastPid = lastMainPid
            val lastLoginPid = lastLoginMainPid
            val curMainPid = ActivityUtils.getMainProcessPid(plugin, pkgName!!)
            // The current pid is stored before comparing, so the next call compares against this
            // run.
            storeLastMainPid(curMainPid)
            SdkLogger.debug(
                "AutoLogin",
                "lastPid:$lastPid,lastLoginPid:$lastLoginPid,curMainPid:$curMainPid"
            )
            // -1 is the default when nothing is stored, so a first run never counts as the same
            // process. For example, last 1234, last-login 1234 and current 1234 gives true. A
            // current pid of 5678 gives false, and 5678 is the value just saved.
            return lastPid != -1 && lastLoginPid != -1 && lastPid == curMainPid && lastLoginPid == curMainPid
        } catch (e: Exception) {
            // any failure counts as a different main process
        }
        return false
    }

    private fun storeLastMainPid(curMainPid: Int) {
        SharedPrefsHelper.getInstance()
            .putInt("lastMainPid", curMainPid)
    }

    @JvmStatic
    fun saveLastMainPid(plugin: Context) {
        val pkgName = ScreenUtil.getGamePkgName()
        val curMainPid = ActivityUtils.getMainProcessPid(plugin, pkgName)
        SharedPrefsHelper.getInstance()
            .putInt("lastMainPid", curMainPid)
    }

    @JvmStatic
    fun saveLastLoginMainPid(plugin: Context) {
        val pkgName = ScreenUtil.getGamePkgName()
        val curMainPid = ActivityUtils.getMainProcessPid(plugin, pkgName)
        SharedPrefsHelper.getInstance()
            .putInt("lastLoginMainPid", curMainPid)
    }

    private val lastMainPid: Int
        get() = SharedPrefsHelper.getInstance()
            .getInt("lastMainPid", -1)

    private val lastLoginMainPid: Int
        get() = SharedPrefsHelper.getInstance()
            .getInt("lastLoginMainPid", -1)

    /**
     * Reads the flag that runDelayedAutoLogin sets when its delay fires.
     */
    fun hasStartedAutoLogin() = GameConfigUtils.getBuoyBean().isAutoLoginStarted()

    private fun setStartHasStartedAutoLogin(hasStartedAutoLogin: Boolean) {
        GameConfigUtils.getBuoyBean().setAutoLoginStarted(hasStartedAutoLogin)
    }
}
