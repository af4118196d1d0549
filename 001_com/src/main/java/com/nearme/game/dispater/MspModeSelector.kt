/*
 * Decides whether the game SDK should run in MSP model and keeps the outcome in one shared
 * nullable flag. shouldUseMspModel walks a fixed chain of checks. The local ones come first: MSP
 * app installed and new enough, the debug override, and the kit switch. Then come the cloud-config
 * ones: device whitelist, device blacklist, remote switch, package blacklist, version ranges and
 * age. refreshMspModel stores the negation of that answer, while applyGamePluginModelKey can set
 * the flag from a saved preference instead. Each cloud lookup writes into a local variable from a
 * callback and returns that variable right after the call, so the preset default comes back if the
 * callback has not run by then.
 */
package com.nearme.game.dispater

import android.app.Service
import android.content.Context
import android.os.Build
import com.game.crash.CrashManager
import com.game.crash.KIT
import com.game.sdkagent.agent.TalmeRelSdkAgent
import com.game.version.GamePluginVersionImpl
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.msp.sdk.common.utils.SdkUtil
import com.nearme.game.config.Config
import com.nearme.game.config.Logger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.cloud.getBooleanConfig
import com.nearme.gamecenter.sdk.framework.cloud.getStringConfig
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

object MspModeSelector {
    /**
     * Null until a setter runs; whichever of setMspModeEnabled, refreshMspModel or
     * applyGamePluginModelKey writes last wins, since nothing here orders them.
     */
    private var mspModeEnabled: Boolean? = null

    fun isMspModeEnabled(): Boolean {
        // An unset flag reads as true.
        return mspModeEnabled ?: true
    }

    /**
     * 设置模式开关
     */
    fun setMspModeEnabled(enabled: Boolean) {
        mspModeEnabled = enabled
    }

    /**
     * 刷新使用哪种接入模式
     */
    internal fun refreshMspModel(context: Service? = DispatcherGameMsgHandler.mService) {
        if (context != null) {
            // Stores the negation of shouldUseMspModel, so a device that qualifies for MSP model
            // ends up with the flag false; a null service leaves the flag untouched.
            mspModeEnabled = !shouldUseMspModel(context)
        }
    }

    /**
     * 根据保存的模式值设置当前模式
     */
    fun applyGamePluginModelKey(context: Service) {
        val application = PluginAppUtils.getCurApplication(context)
        val sharedPreferences = application?.getSharedPreferences("com.nearme.gamecenter.open", Context.MODE_PRIVATE)
        // A missing application, preferences file or key all collapse to 0, which means no saved
        // choice.
        val gamePluginModelKey: Int = sharedPreferences?.getInt("gamePluginModelKey", 0) ?: 0
        // An exception from the install check counts as not installed.
        var isHasInstallMspApp = try {
            SdkUtil.isInstallAppCustom(context)
        } catch (e: Exception) {
            false
        }
        // Key 0 keeps the current flag. Otherwise the flag becomes false only when the key is 1
        // and the MSP app is installed; key 2, or key 1 without the app, sets it true.
        if (gamePluginModelKey != 0) {
            mspModeEnabled = !(isHasInstallMspApp && gamePluginModelKey == 1)
        }
    }

    fun shouldUseMspModel(context: Context): Boolean {
        // An exception here also counts as not installed, which rules out MSP immediately.
        val isHasInstallMspApp = runCatching { SdkUtil.isInstallAppCustom(context) }.getOrDefault(false)
        Logger.log("DispatcherGameMsgHandler-MspModel", "isHasInstallMspApp = $isHasInstallMspApp")
        if (!isHasInstallMspApp) {
            return false
        }
        val mspAppVersionCode = AppUtils.getMspAppVersionCode(PluginAppUtils.getCurApplication(context))
        Logger.log("DispatcherGameMsgHandler-MspModel", "mspAppVersionCode = $mspAppVersionCode")
        // An MSP app older than the agent's minimum code rules out MSP before any cloud lookup.
        if (mspAppVersionCode < TalmeRelSdkAgent.getInstance().getAppMinCode()) {
            return false
        }
        // In debug builds a developer setting can force the answer, but only after the install and
        // version checks pass, so it cannot force MSP onto a device lacking a new enough MSP app.
        if (Logger.isDebug()) {
            // 其他取值时继续按云控规则判断
            when (Config.getDevelopSdkModel()) {
                "MSP" -> return true
                "PLUGIN" -> return false
            }
        }
        if (!CrashManager.isKitEnable(context, KIT.MSP_CORE)) {
            return false
        }
        // The whitelist is checked before the blacklist, so a model present in both lists still
        // goes to MSP. A whitelisted model also skips the remote switch and every check in
        // isMspModeAllowed.
        if (isGoMspWhiteDeviceList(context)) {
            return true
        }
        if (isGoMspBlackDeviceList(context)) {
            return false
        }
        val isGoMSPModel = isGoMspModel()
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMSPModel = $isGoMSPModel")
        // The remote switch is read first; when it is off, the && skips every lookup in
        // isMspModeAllowed.
        return isGoMSPModel && isMspModeAllowed(mspAppVersionCode, context)
    }

    // 云控开关：是否走msp模式
    private fun isGoMspModel(): Boolean {
        // Stays false on timeout or error; only a result exactly equal to true flips it, so a null
        // result also means off.
        var isGoMSPModel = false
        CloudConfigImpl.getInstance().getBooleanConfig(
            "BrandTalmeRelBizMod",
            timeout = 800L,
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控开关值 timeout 2s：isGoMSPModel = $isGoMSPModel")
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                isGoMSPModel = resultVal == true
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控开关值：isGoMSPModel = $isGoMSPModel")
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "云控开关值 res isGoMSPModel() = $isGoMSPModel")
        return isGoMSPModel
    }

    // true: 设备在黑名单列表，不走msp模式
    private fun isGoMspBlackDeviceList(context: Context): Boolean {
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspBlackDeviceList:")
        var isGoMspBlackDeviceList = false
        // No timeout is passed here, unlike the whitelist and remote-switch lookups, so the config
        // call's own default applies.
        CloudConfigImpl.getInstance().getStringConfig(
            "MspModeBlackDeviceList",
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控黑名单timeout:isGoMspBlackDeviceList:$isGoMspBlackDeviceList")
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                if (!resultVal.isNullOrBlank()) {
                    // The value is a comma-separated list of models, each trimmed and compared
                    // exactly with Build.MODEL; "A1, B2" matches a device whose model is B2. A
                    // null or blank value leaves the result false.
                    isGoMspBlackDeviceList = resultVal.split(",").any { it.trim() == Build.MODEL }
                }
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控黑名单配置结果isGoMspBlackDeviceList:$isGoMspBlackDeviceList,machine:${Build.MODEL}")
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspBlackDeviceList:" + isGoMspBlackDeviceList)
        return isGoMspBlackDeviceList
    }

    // true: 设备在白名单列表，走msp模式
    private fun isGoMspWhiteDeviceList(context: Context): Boolean {
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspWhiteDeviceList")
        var isGoMspWhiteDeviceList = false
        CloudConfigImpl.getInstance().getStringConfig(
            "MspModeWhiteDeviceList",
            timeout = 800L,
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控白名单timeout800:$isGoMspWhiteDeviceList")
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                if (!resultVal.isNullOrBlank()) {
                    // Same matching as the blacklist: comma-separated, trimmed, exact comparison
                    // with Build.MODEL, and blank means no match.
                    isGoMspWhiteDeviceList = resultVal.split(",").any { it.trim() == Build.MODEL }
                }
                Logger.log("DispatcherGameMsgHandler-MspModel", "云控白名单配置结果:$isGoMspWhiteDeviceList,machine:${Build.MODEL}")
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspWhiteDeviceList:" + isGoMspWhiteDeviceList)
        return isGoMspWhiteDeviceList
    }

    private fun isMspModeAllowed(mspAppVersionCode: Int, context: Context): Boolean {
        // Evaluated left to right with short-circuiting: a blacklisted package skips both
        // version-range lookups and the age read, and a failed MSP version check skips the plugin
        // version lookup.
        return !isGoMspBlackGamePackage() && isGoMspModeMspVersionCode(mspAppVersionCode) && isGoMspPluginVersionCode(context) && !isNotAdult()
    }

    private fun getAge(): Int {
        return SharedPrefsHelper.getInstance().getInt("SP_KEY_ANTI_AGE")
    }

    private fun isNotAdult(): Boolean {
        val age = getAge()
        // Only stored ages 0 through 17 count as not adult; a negative value, or 18 and above,
        // does not block MSP.
        return age in 0..17
    }

    // true: 游戏包在黑名单列表里，不走msp模式
    private fun isGoMspBlackGamePackage(): Boolean {
        var result = false
        // A null application gives an empty name, which returns false before any cloud lookup.
        val gamePackageName = PluginAppUtils.getCurApplication()?.packageName.orEmpty()
        if (gamePackageName.isNullOrEmpty()) {
            return result
        }
        val blackGameList = "BlackGamePackageList"
        CloudConfigImpl.getInstance().getStringConfig(
            blackGameList,
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspBlackGamePackage->分发匹配规则，黑名单的白名单结果：" + result)
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                if (!resultVal.isNullOrBlank()) {
                    // Package names are trimmed and compared exactly; a null or blank value keeps
                    // the package off the blacklist.
                    result = resultVal.split(",").any { it.trim() == gamePackageName }
                }
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspBlackGamePackage：result = $result")
        return result
    }

    // true: mspApp版本在配置区间内，或未配置区间
    private fun isGoMspModeMspVersionCode(mspVersionCode: Int): Boolean {
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspModeMspVersionCode->$mspVersionCode")
        // Starts true, so a timeout, an error or a null value allows every MSP version.
        var result = true
        val versionCodeList = "MspAppVersionCodeList"
        CloudConfigImpl.getInstance().getStringConfig(
            versionCodeList,
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "msp黑名单配置结果：isThisMspVersionGoMsp = $result")
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                Logger.log("DispatcherGameMsgHandler-MspModel", "msp配置版本：result = $resultVal")
                if (resultVal != null) {
                    val versionRule = resultVal.split(",")
                    // A non-null value always splits into at least one item, so once a value
                    // arrives the result starts false and needs a matching range; an empty string
                    // becomes one empty item that matches nothing.
                    if (versionRule.isNotEmpty()) {
                        result = false
                        for (item in versionRule) {
                            // One matching range is enough. For rules "100~200,300~!", version 350
                            // fails the first range, matches the second and gives true.
                            if (checkVersionInCodeTargetFor(mspVersionCode, item)) {
                                result = true
                            }
                        }
                    }
                }
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspModeMspVersionCode：result = $result")
        return result
    }

    // true: 插件版本在配置区间内，或未配置区间
    private fun isGoMspPluginVersionCode(context: Context): Boolean {
        // Stays -1 if the lookup throws, including the !! on a null application; -1 then fits only
        // ranges whose minimum is -1 or lower.
        var pluginVersionCode = -1
        try {
            pluginVersionCode = GamePluginVersionImpl.getInstance().getSdkVersion(PluginAppUtils.getCurApplication(context)!!)
        } catch (e: Exception) {
            Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e)
        }
        var result = true
        val blackVersionCodeList = "PluginVersionCodeList"
        CloudConfigImpl.getInstance().getStringConfig(
            blackVersionCodeList,
            onTimeout = {
                Logger.log("DispatcherGameMsgHandler-MspModel", "plugin名单配置结果：$result")
            },
            onError = { e -> Logger.logThrowable("DispatcherGameMsgHandler-MspModel", e) },
            onResult = { resultVal ->
                Logger.log("DispatcherGameMsgHandler-MspModel", "plugin配置版本：result = $resultVal")
                if (resultVal != null) {
                    val versionRule = resultVal.split(",")
                    if (versionRule.isNotEmpty()) {
                        // Same rule as for the MSP version: once a value arrives, the plugin
                        // version must fall inside at least one listed range.
                        result = false
                        for (item in versionRule) {
                            if (checkVersionInCodeTargetFor(pluginVersionCode, item)) {
                                result = true
                            }
                        }
                    }
                }
            }
        )
        Logger.log("DispatcherGameMsgHandler-MspModel", "isGoMspPluginVersionCode：result = $result")
        return result
    }

    // 区间格式 "min~max"，max 为 "!" 表示不设上限
    private fun checkVersionInCodeTargetFor(versionCode: Int, versionCodeInterval: String): Boolean {
        Logger.log("DispatcherGameMsgHandler-MspModel", "isVersionInCodeTarget->versionCode:$versionCode interval:$versionCodeInterval")
        // A string without "~" is not a range and returns false.
        if (versionCodeInterval.contains("~")) {
            val split = versionCodeInterval.split("~")
            return try {
                // Exactly one "~" is required; "1~2~3" splits into three parts and is rejected.
                if (split.isNotEmpty() && split.size == 2) {
                    // toInt does not trim, so " 100~200" throws NumberFormatException and the
                    // catch returns false.
                    val minVal = split[0].toInt()
                    val maxVal: Int

                    if (split[1] == "!") {
                        maxVal = Int.MAX_VALUE
                    } else {
                        maxVal = split[1].toInt()
                    }

                    // Both bounds are inclusive: for "100~200", codes 100 and 200 pass and 201
                    // fails, while "300~!" accepts every code from 300 up.
                    versionCode >= minVal && versionCode <= maxVal
                } else {
                    false
                }
            } catch (e: Exception) {
                Logger.logError("DispatcherGameMsgHandler-MspModel", "isVersionInCodeTarget:", e)
                false
            }
        }
        return false
    }

}
