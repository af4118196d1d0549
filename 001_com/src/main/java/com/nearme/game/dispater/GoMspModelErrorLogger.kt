/*
 * Logs a throwable from the MSP model cloud-control step through Logger.logThrowable under the
 * shared tag.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger

/**
 * <pre>
 *     desc   : msp模型错误打印
 * </pre>
 */
object GoMspModelErrorLogger : (Throwable?) -> Unit {
    private const val TAG = "DispatcherGameMsgHandler-MspModel"
    override fun invoke(e: Throwable?) {
        Logger.logThrowable(TAG, e)
    }
}
