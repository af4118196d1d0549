/*
 * Records crashes and recoveries of MSP processes and decides whether each channel may be used.
 * Listener callbacks go into collectCrash or recoverKit. Both write a per-version, per-kit boolean
 * to shared preferences, with false for a crash and true for a recovery, and both send a stat
 * event. isKitEnable reads these flags back. The cloud switch "CrashModeSwitch" picks the mode.
 * When it is off (V1), MSP_CORE is instead judged by comparing the current MSP version with the
 * last crashed version stored by collectCrashV1.
 */
package com.game.crash

import android.content.Context
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.msp.sdk.common.crash.MspCrashListener
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.staticstics.StatReporter
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * @desp: 负责MSPSDK分仓的埋点和IO
 */
object CrashManager : MspCrashListener {

    private const val TAG = "CrashManager"

    /**
     * 用于V1模式的闪退采集
     * 参考方法@[isV1]根据Cloud返回
     */
    fun collectCrashV1(versionCode: Int?) {
        // Only null and zero are rejected here, so a negative version would still be stored and
        // reported.
        if (versionCode == null || versionCode == 0) return
        log("collectCrashV1 -> $versionCode")
        //存下这个闪退的版本
        SharedPrefsHelper.getInstance().putInt("mspAppCrashVersionCode", versionCode)
        // V1 always records against MSP_CORE, whichever process actually crashed.
        trackCrash(versionCode, KIT.MSP_CORE, true)
    }

    /**
     * 采集闪退
     * @param versionCode mspSDKVersionCode
     * @param errorCount 闪退次数
     * @param process 通道进程name
     */
    internal fun collectCrash(versionCode: Int?, errorCount: Int?, process: String?) {

        //校验versionCode
        if (versionCode == null || versionCode <= 0) {
            log("versionCode illegal.")
            return
        }

        //校验闪退次数
        if (errorCount == null || errorCount < 3) {
            log("errorCount:$errorCount is illegal.")
            return
        }

        //校验process
        val kit = KIT.processOf(process)
        // processOf returns null for null, empty or unknown names, so any process that does not
        // match a KIT is dropped here.
        if (process.isNullOrEmpty() || kit == null) {
            log("process illegal.")
            return
        }

        log("collectCrash-> $process : $versionCode errorCount:$errorCount")
        //存下这个闪退的通道
        SharedPrefsHelper.getInstance().putBoolean(getKitSpKey(kit, versionCode), false)
        trackCrash(versionCode, kit, false)
    }

    private fun log(msg: String?) {
        if (msg.isNullOrBlank()) return
        GameLogger.logDebug(TAG, msg)
    }

    private fun isMSPEnableV1(versionCode: Int): Boolean {
        // Only a strictly newer version is enabled; for example, stored 300 and current 300 gives
        // false, while current 301 gives true.
        return versionCode > SharedPrefsHelper.getInstance().getInt("mspAppCrashVersionCode")
    }

    private fun initTrack(context: Context) {
        // Guest mode is switched on before the reporter is initialized, so crash events are sent
        // in that mode.
        if (!StatHelper.isGuest()) StatHelper.setGuest(true)
        StatReporter.initTrack(context)
    }

    override fun onMspProcessCrash(pid: Int, errorCount: Int, process: String?, versionCode: Int, extra: String?) {
        collectCrash(versionCode, errorCount, process)
    }

    override fun onMspProcessRecover(processName: String?, versionCode: Int, extra: String?) {
        // An unrecognized process name becomes a null kit, and recoverKit then does nothing.
        recoverKit(KIT.processOf(processName), versionCode)
    }

    internal fun recoverKit(kit: KIT?, versionCode: Int) {
        if (kit == null) return
        SharedPrefsHelper.getInstance().putBoolean(getKitSpKey(kit, versionCode), true)
        trackRecover(versionCode, kit)
    }

    private fun getKitSpKey(kit: KIT, versionCode: Int): String {
        // For example, version 120 with KIT_KEY_CHAIN gives
        // "120-mspAppCrashVersionCodeV2.KIT_KEY_CHAIN"; renaming an enum constant would orphan
        // stored flags.
        val spKey = "$versionCode-mspAppCrashVersionCodeV2.${kit.name}"
        log("getKitSpKey->$spKey")
        return spKey
    }

    private fun isMspKitEnable(kit: KIT, versionCode: Int): Boolean {
        // Defaults to true, so a kit with no recorded crash for this version counts as enabled.
        val mspKitEnabled = SharedPrefsHelper.getInstance().getBoolean(getKitSpKey(kit, versionCode), true)
        log("isMspKitEnable:${kit.name}->$mspKitEnabled")
        return mspKitEnabled
    }

    private fun trackCrash(versionCode: Int, kit: KIT, isV1Mode: Boolean, context: Context? = SdkUtil.getApplicationContext()) {
        // The preference flag has already been written by the caller, so a missing context only
        // skips the stat event.
        context ?: return
        log("trackCrash:" + if (isV1Mode) "V1" else "V2")
        initTrack(context)
        val map = mutableMapOf<String, String>()
        map["mspCrashMode"] = if (isV1Mode) "V1" else "V2"
        map["mspVersion"] = versionCode.toString()
        map["kit"] = kit.name
        // Crash events use id 10007156 under group 10007; recoveries use 10007157.
        track(context, "10007", "10007156", map)
    }

    private fun track(context: Context, key: String, value: String, map: Map<String, String>) {
        StatKeyEventUtil.onKeyEvent(context, key, value, map)
    }

    private fun trackRecover(versionCode: Int, kit: KIT) {
        // Unlike trackCrash, initTrack is not called here before reporting.
        val context = SdkUtil.getApplicationContext() ?: return
        log("trackRecover")
        val map = mutableMapOf<String, String>()
        map["mspVersion"] = versionCode.toString()
        map["kit"] = kit.name
        track(context, "10007", "10007157", map)
    }

    /**
     * 各个通道是否可用
     */
    fun isKitEnable(context: Context, kit: KIT): Boolean {
        val versionCode = AppUtils.getMspAppVersionCode(context)
        // Even in V1 mode, kits other than MSP_CORE still use the per-kit flags.
        return if (isV1() && kit == KIT.MSP_CORE) {
            isMSPEnableV1(versionCode)
        } else {
            isMspKitEnable(kit, versionCode)
        }
    }

    /**
     * @desp:闪退策略开关: cloud @"CrashModeSwitch"关闭时为V1模式
     */
    internal fun isV1(): Boolean {
        val cloudCondValue = CloudConfigImpl.getInstance().cloudSwitch("CrashModeSwitch", false)
        // The switch defaults to false, so V1 is used whenever the cloud does not turn it on.
        val v1 = !cloudCondValue
        log("isV1:$v1")
        return v1
    }
}
