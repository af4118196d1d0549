/*
 * Decides whether a login request should start a login flow or be answered from state kept in the
 * current game's GameLoginInfoBean. checkLoginEnable reads that bean's counter and cached result,
 * then answers through CheckLoginCallback with either goOnLogin or callMessage. setLoginResult
 * fills the cache that later calls reuse. Every property fetches the bean again, so values follow
 * whichever bean GameConfigUtils returns at the time of the call.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.text.TextUtils
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.GameLoginInfoBean
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator

object LoginProcessRouter {

    /**
     * 登录唤起记录次数
     */
    private val sLoginAbortedTimes: Int
        get() {
            val accountService = accountService

            return accountService.getLoginAbortedTimes()
        }

    /**
     * 登录返回信息
     */
    private val sLoginResultMsg: String?
        get() {
            val accountService = accountService

            return accountService.getLoginResultMsg()
        }

    /**
     * 登录返回码
     */
    private val sLoginResultCode: Int
        get() {
            val accountService = accountService

            return accountService.getLoginResultCode()
        }

    /**
     * Looked up on each access rather than cached, so every read and write here goes to the bean
     * GameConfigUtils currently returns.
     */
    private val accountService: GameLoginInfoBean
        get() = GameConfigUtils.getCurrentGameLoginInfoBean()

    /**
     * A login already under way gets goOnLogin(true). A cached result plus a non-empty game token
     * is replayed through callMessage. Every other case gets goOnLogin(false). Both the
     * in-progress path and the replay path add one to the counter, so the next call with no login
     * running takes the counter branch.
     */
    fun checkLoginEnable(callback: CheckLoginCallback) {
        SdkLogger.debug("LoginRouter", "checkLoginEnable() executed..")

        val hasStartedLogin = LoginAccountHelper.isHasStartedLogin()
        // Read once here, so the branch test and the later log show the same value.
        val loginAbortedTimes = sLoginAbortedTimes

        if (hasStartedLogin) {
            //当前正在登陆中
            addLoginAbortedTimes()
            callback.goOnLogin(true)
        } else if (loginAbortedTimes > 0) {
            SdkLogger.debug("LoginRouter", "sLoginAbortedTimes -> $loginAbortedTimes")
            waitLogin(callback)
        } else {
            val iAccountInterface: AccountInterface? = ServiceLocator.get<AccountInterface>(AccountInterface::class.java)
            //已成功登录,登录直接返回
            if (hasLoginSuccessCache() && iAccountInterface != null && !TextUtils.isEmpty(iAccountInterface.getGameToken())) {
                // Example: after setLoginResult(null, 0), code 0 is above -1, so with a token
                // present the caller gets callMessage(null, 0) and no login starts.
                SdkLogger.debug("LoginRouter", "已成功登录, 登录直接返回缓存信息")
                //成功登录，则返回用户登录信息
                callback.callMessage(sLoginResultMsg, sLoginResultCode)
                addLoginAbortedTimes()
                return
            }

            SdkLogger.debug("LoginRouter", "hasStartedLogin:" + LoginAccountHelper.isHasStartedLogin())
            SdkLogger.debug("LoginRouter", "sLoginAbortedTimes:$loginAbortedTimes")
            waitLogin(callback)
        }
    }

    private fun waitLogin(callback: CheckLoginCallback) {
        callback.goOnLogin(false)
    }

    /**
     * 是否登录成功
     */
    private fun hasLoginSuccessCache(): Boolean {
        GameLogger.logDebug("LoginRouter", *arrayOf<Any>("sLoginResultMsg() -> " + sLoginResultMsg))
        GameLogger.logDebug("LoginRouter", *arrayOf<Any>("sLoginResultCode -> $sLoginResultCode"))

        // A result counts as cached when either part is set: a null message with code -1 gives
        // false, while code 0 or any non-null message gives true.
        return sLoginResultMsg != null || sLoginResultCode > -1
    }

    /**
     * 增加登陆结束次数
     */
    private fun addLoginAbortedTimes() {
        // The increment starts from the value stored in the bean, not from the copy
        // checkLoginEnable captured.
        accountService.setLoginAbortedTimes(sLoginAbortedTimes + 1)
    }

    /**
     * 设置登录结果
     * @param resultMsg
     * @param resultCode
     */
    fun setLoginResult(resultMsg: String?, resultCode: Int) {
        // Fills the cache read by hasLoginSuccessCache and the replay branch of checkLoginEnable;
        // the counter is left unchanged.
        accountService.setLoginResultMsg(resultMsg)
        accountService.setLoginResultCode(resultCode)
    }

    /**
     * goOnLogin gets true when a login is already running and false on the other non-replay paths;
     * callMessage gets the stored message and code.
     */
    interface CheckLoginCallback {
        fun goOnLogin(start: Boolean)

        fun callMessage(resultMsg: String?, resultCode: Int)
    }
}
