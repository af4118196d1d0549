/*
 * Logs the current value of an MSP device blacklist flag held in a shared Ref.BooleanRef.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : msp黑名单打印
 * </pre>
 */
class BlackDeviceListLogger(private val isGoMspBlackDeviceList: Ref.BooleanRef) : () -> Unit {
    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }

    /**
     * Reads the flag at call time, so it shows whatever value was last stored in it.
     */
    override fun invoke() {
        Logger.log(TAG, "msp黑名单设备：isGoMspBlackDeviceList = ${isGoMspBlackDeviceList.element}")
    }
}
