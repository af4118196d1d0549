package com.nearme.gamecenter.sdk.operation.tokencheck

import android.content.Context
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndVisitorManager

/**
 * Whether the login token may be handed to the game after the anti-indulgence start: not when the
 * visitor time of a user without a real name is over.
 */
object AIndTokenChecker {

    /** The check needs the anti-indulgence manager; without it there is nothing to check. */
    @JvmStatic
    fun isEnabled(): Boolean = ServiceLocator.getService(IAIndManagerInterface::class.java) != null

    @JvmStatic
    fun isTokenUnusable(context: Context?, isLaunch: Boolean): Boolean {
        ServiceLocator.getService(IAIndManagerInterface::class.java) ?: return false
        val age = ServiceLocator.getService(AccountInterface::class.java)?.getAge() ?: -1
        return isLaunch && AIndVisitorManager.issIsEnd() && !StatusCheck.isNonNegative(age)
    }
}
