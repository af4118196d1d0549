/*
 * Reports the final login result after the check that follows a successful login, using the
 * message and code kept from that login. Success hands back the stored msg and code unchanged.
 * Failure always uses the new rltCode and picks the message according to the cloud config.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.oplus.entertraiment.sdk.account.login.start.IStartLogin
import java.util.HashMap

class LoginVerifyCallback(
    private val msg: String?,
    private val code: Int,
    private val callback: IStartLogin.LoginNotifyCallback,
    private val addiction: LoginAndAntiAddiction
) : ILoginAndAntiAddiction.AntiAddictionCallback {
    override fun onAIndSuccess() {
        SdkLogger.log("LoginAndAntiAddiction", "VerifyCallback.onAIndSuccess()->after login success, aInd success, msg=" + this.msg + " code=" + this.code)

        this.callback.onFinish(this.msg, this.code)
    }

    override fun onAIndFailed(
        plugin: Context,
        loginSuccess: Boolean,
        token: String?,
        rltCode: Int,
        rltMsg: String?,
        failedReason: String?,
        data: HashMap<String, String>?,
        loginProcessStep: Int
    ) {
        SdkLogger.log("LoginAndAntiAddiction", "VerifyCallback.onAIndFailed()->after login success, aInd failed, msg=" + this.msg + " code=" + rltCode + " rltMsg=" + rltMsg)
        // When the fetched config is in the white list or opened to all, the failure's own rltMsg
        // is shown. Otherwise the earlier login msg is kept, still paired with rltCode.
        if (addiction.inWhiteListOrOpenAll(addiction.fetchCloudConfig())) {
            this.callback.onFinish(rltMsg, rltCode)
        } else {
            this.callback.onFinish(this.msg, rltCode)
        }
    }

}
