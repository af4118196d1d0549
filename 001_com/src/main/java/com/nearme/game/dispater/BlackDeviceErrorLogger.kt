/*
 * Logs a throwable from the MSP device blacklist step through Logger.logThrowable under the shared
 * tag.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger

/**
 * <pre>
 *     desc   : msp黑名单错误打印
 * </pre>
 */
object BlackDeviceErrorLogger : (Throwable?) -> Unit {
    private const val TAG = "DispatcherGameMsgHandler-MspModel"
    override fun invoke(e: Throwable?) {
        Logger.logThrowable(TAG, e)
    }
}
