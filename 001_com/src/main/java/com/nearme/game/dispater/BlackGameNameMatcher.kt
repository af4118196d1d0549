/*
 * Sets a shared flag to whether a given package name appears in a comma-separated blacklist
 * string.
 */
package com.nearme.game.dispater

import com.nearme.game.config.Logger
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : 游戏黑名单匹配
 * </pre>
 */
class BlackGameNameMatcher(private val isBlackGameName: Ref.BooleanRef, private val pkg: String) :
    (String?) -> Unit {
    override fun invoke(str: String?) {
        Logger.log(TAG, "游戏黑名单应用包名：result = $str")
        // Only a whole entry counts as a match: for "a.b,c.d" with pkg "c.d" the result is true,
        // and null input gives false.
        isBlackGameName.element = str?.split(",")
            ?.takeIf {
                it.isNotEmpty()
            }
            ?.contains(pkg)
            ?: false
    }

    companion object {

        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }
}
