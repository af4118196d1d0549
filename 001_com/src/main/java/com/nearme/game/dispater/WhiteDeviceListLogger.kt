/*
 * Logs the device whitelist flag held in a shared Ref.BooleanRef.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : 单设备白名单检测设备结果打印
 * </pre>
 */
class WhiteDeviceListLogger(private val isGoMspWhiteDeviceList: Ref.BooleanRef) : () -> Unit {
    /**
     * Reads the flag at call time, so it shows whatever value was last stored in it.
     */
    override fun invoke() {
        Logger.log(TAG,"设备白名单：isGoMspWhiteDeviceList = ${isGoMspWhiteDeviceList.element}")
    }
    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }
}
