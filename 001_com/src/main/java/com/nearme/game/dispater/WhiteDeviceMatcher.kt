/*
 * Sets a shared flag when this device appears in a comma-separated whitelist string, logging each
 * entry and the running result.
 */
package com.nearme.game.dispater

import android.content.Context
import com.nearme.game.config.Logger
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : 单设备白名单检测
 * </pre>
 */
class WhiteDeviceMatcher(
    private val isGoMspWhiteDeviceList: Ref.BooleanRef,
    private val context: Context
) : (String?) -> Unit {

    override fun invoke(str: String?) {
        Logger.log(TAG, "msp白名单设备：result = $str")
        // Reset first so that null input or no match leaves false instead of a stale true.
        isGoMspWhiteDeviceList.element = false
        str?.split(",")?.takeIf { it.isNotEmpty() }?.forEach {
            Logger.log(TAG, "msp白名单设备：$it")
            if (DeviceUtil.isMyDevice(context, it)) {
                isGoMspWhiteDeviceList.element = true
            }
            // Logs the running flag, which stays true once any earlier entry has matched.
            Logger.log(TAG, "isMyDevice：${isGoMspWhiteDeviceList.element}")
        }
    }

    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"

    }
}
