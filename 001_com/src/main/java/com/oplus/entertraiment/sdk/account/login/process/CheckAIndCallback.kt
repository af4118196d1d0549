/*
 * Finishes a login once the check step reports back. On success it asks the operation whether the
 * login state must be withheld, then gives the login callback either the original message or the
 * generic failed text and records a key event with the client time and the derived server time. On
 * failure it clears the activity flag and reports the failed text. Every path passes the original
 * code on unchanged.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil
import com.oplus.entertraiment.sdk.account.login.start.IStartLogin
import java.util.HashMap

class CheckAIndCallback(
    private val operation: OperationInterface,
    private val context: Context,
    private val callback: IStartLogin.LoginNotifyCallback,
    private val message: String?,
    private val code: Int
) : IDataCallback<String?, String?> {
    override fun onSuccess(data: String?) {
        GameLogger.logInfo("LoginAndAntiAddiction", "checkAInd onSuccess:$data")
        val aIndTokenCanNotUse = operation.isAIndTokenCanNotUse(context, true)
        GameLogger.logInfo("LoginAndAntiAddiction", "是否不返回登录态 aIndTokenCanNotUse = $aIndTokenCanNotUse")
        val map: HashMap<String, String> = hashMapOf()
        map.put(CURRENT_CLIENT_TIME, (System.currentTimeMillis()).toString())
        // Server time is estimated by adding the stored delta to the local clock: a local
        // 1,000,000 ms and a delta of 2,500 give 1,002,500.
        map.put(CURRENT_SERVER_TIME, (System.currentTimeMillis() + SystemTimeUtil.sDeltaTime).toString())

        // Both branches send the same time map, so only the event id tells a returned login state
        // apart from a withheld one.
        if (!aIndTokenCanNotUse) {
            callback.onFinish(message, code)
            //返回登录态成功
            StatKeyEventUtil.onKeyEvent(context, "10007", "2040000", map)
        } else {
            //如果不返回登录态则返回失败
            callback.onFinish(context.resources.getString(R.string.gcsdk_login_failed), code)
            //失败
            StatKeyEventUtil.onKeyEvent(context, "10007", "2040001", map)

        }
    }

    /**
     * On failure the activity flag is cleared, a warning logged, and the login callback gets the
     * generic login-failed text.
     */
    override fun onFailed(s: String?) {
        LoginAccountHelper.setActivityFlag(false)
        GameLogger.logWarn("LoginAndAntiAddiction", *arrayOf<Any>("checkAInd onFailed:$s"))
        callback.onFinish(context.resources.getString(R.string.gcsdk_login_failed), code)
    }

    private val CURRENT_CLIENT_TIME = "current_client_time"
    private val CURRENT_SERVER_TIME = "current_server_time"
}
