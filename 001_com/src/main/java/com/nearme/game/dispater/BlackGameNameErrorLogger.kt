/*
 * Logs a throwable from the game package blacklist step through Logger.logThrowable under the
 * shared tag.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger

/**
 * <pre>
 *     desc   : 游戏黑名单错误打印
 * </pre>
 */
object BlackGameNameErrorLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Logger.logThrowable(TAG,e)
    }

    private const val TAG = "DispatcherGameMsgHandler-MspModel"
}
