/*
 * Wraps the caller's IDataCallback for a login result: a non-null LoginInfo is logged, reported to
 * statistics and rebuilt as a new LoginInfo with the same code and a fresh user entity. That
 * rebuilt result reaches callback.onSuccess even for a non-zero code. MspAccountBridge handles a
 * null result, fills the entity for code 0 and holds the login-in-progress flag, which only the
 * non-null success path clears. Failures are logged, reported and forwarded unchanged.
 */
package com.game.account

import android.content.Context
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.oplus.entertraiment.sdk.account.LoginInfo

/**
 * @Desc 拉取MSP登录页结果回调
 */
internal class LoginCallback(
    private val bridge: MspAccountBridge,
    private val context: Context?,
    private val callback: IDataCallback<LoginInfo, GameException>
) : IDataCallback<LoginInfo, GameException> {

    companion object {
        private const val TAG = "MspAccountBridge"
    }

    override fun onSuccess(mspLoginInfo: LoginInfo?) {
        // A null result goes to the bridge's null-data failure path and returns before the
        // login-in-progress flag is touched.
        if (null == mspLoginInfo) {
            bridge.failedForDataIsNull(context, callback)
            return
        }
        MspAccountBridge.setLoginInProgress(false)

        val code = mspLoginInfo.code
        val mspLoginUserEntity = mspLoginInfo.userEntity
        val msg = mspLoginUserEntity?.resultMsg
        val loginUserEntity = LoginInfo.UserEntity()
        GameLogger.logInfo(TAG, "MSP返回登录结果::code = $code msg = $msg")
        StatHelper.reportStepResult(
            context, "100152",
            "5227",
            "code = $code msg = $msg", true, 2
        )
        val loginParams = HashMap<String, String>()
        loginParams["code"] = "$code"
        loginParams["msg"] = msg ?: ""
        // The preference under "6070105MspFailedKey" is written false on code 0 and true on code
        // 20504; any other non-zero code leaves it unchanged.
        if (code == 0) {
            bridge.setUserEntity(mspLoginInfo, loginUserEntity, msg, loginParams)
            SharedPrefsHelper.getInstance().putBoolean("6070105MspFailedKey", false, false)
        } else {
            if (20504 == code) {
                SharedPrefsHelper.getInstance().putBoolean("6070105MspFailedKey", true, false)
                StatHelper.reportFlag(
                    context, "100150",
                    "5012", "", false
                )
            }
            // For example, code 20504 with a null msg gives an entity with result 20504 and
            // resultMsg "", and loginParams code "20504" and msg "".
            loginUserEntity.result = code
            loginUserEntity.resultMsg = msg ?: ""
        }
        StatKeyEventUtil.onKeyEvent(
            context, "10007",
            "1000711", loginParams
        )
        val mspLoginInfoResult = LoginInfo(code, loginUserEntity)
        callback.onSuccess(mspLoginInfoResult)
    }

    override fun onFailed(exception: GameException?) {
        GameLogger.logError(TAG, exception)
        // code may be an Int or the placeholder text; both are used only in the report string, and
        // the exception itself is passed on untouched.
        val code = exception?.code ?: "code is null"
        val msg = exception?.msg ?: "msg is null"
        StatHelper.reportStepResult(
            context, "100152",
            "5227",
            "code = $code msg = $msg", true, 2
        )
        callback.onFailed(exception)
    }

}
