/*
 * Takes the outcome of a UC token lookup and stores it in shared account state. On success, the
 * auth flag records whether a token key came back, and the current UC token is set to that key, or
 * an empty string if none came back. On failure, the flag is cleared and the token is emptied, so
 * a later reader sees the same state as a missing key.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.text.TextUtils
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.framework.SdkLogger

class UcTokenCallback :
    IDataCallback<String, GameException> {
    override fun onSuccess(tokenKey: String?) {
        SdkLogger.log(
            TokenImpl.TAG,
            "AccountBaseInterface.getToken() -> onSuccess() hasTokenKey:${!TextUtils.isEmpty(tokenKey)}"
        )
        LoginAccountHelper.setAuthFlag(!TextUtils.isEmpty(tokenKey))
        // A null or empty key is stored as an empty string, so the stored token is never null.
        DefaultAccountManager.getInstance().setCurrentUcToken(if (TextUtils.isEmpty(tokenKey)) "" else tokenKey)
    }

    override fun onFailed(e: GameException?) {
        SdkLogger.log(
            TokenImpl.TAG,
            ("AccountBaseInterface.getToken() -> onSuccess() " +
                    "onFailed:" + e?.msg)
        )
        // Failure leaves the same state as a successful call with no key.
        LoginAccountHelper.setAuthFlag(false)
        DefaultAccountManager.getInstance().setCurrentUcToken("")
    }
}
