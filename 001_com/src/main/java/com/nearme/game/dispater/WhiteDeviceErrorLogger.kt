/*
 * Logs a throwable from the single-device whitelist check through Logger.logThrowable under the
 * shared tag.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger

/**
 * <pre>
 *     desc   : 单设备白名单检测错误日志打印
 * </pre>
 */
object WhiteDeviceErrorLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Logger.logThrowable(TAG,e)
    }

    private const val TAG = "DispatcherGameMsgHandler-MspModel"

}
