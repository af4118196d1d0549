/*
 * Logs a cloud-control Boolean and copies it into a shared Ref.BooleanRef.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : msp模型云控结果打印
 * </pre>
 */
class GoMspModelResultLogger(private val isGoMSPModel: Ref.BooleanRef) : (Boolean?) -> Unit {
    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }

    override fun invoke(result: Boolean?) {
        Logger.log(TAG, "云控结果值：result = $result")
        // Null keeps the prior value, so true followed by null stays true, while false overwrites
        // it.
        isGoMSPModel.element = result ?: isGoMSPModel.element
    }
}
