/*
 * Logs the game package blacklist flag from a shared Ref.BooleanRef, read at the moment of the
 * call.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : 游戏黑名单结果打印
 * </pre>
 */
class BlackGameNameLogger(private val isBlackGameName: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        Logger.log(TAG,"游戏黑名单应用结果：isBlackGameName = ${isBlackGameName.element}")
    }

    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }
}
