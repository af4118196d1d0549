/*
 * Re-requests a token when the install step calls retry(), reusing the stored context and login
 * callback.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.game.service.msp.OutgoingDeviceMspInstall

class RetryTokenCallback(private val token: IToken?, private val context: Context, private val callback: IToken.ReqLoginCallback) : OutgoingDeviceMspInstall.IRetryRequestTokenCallback {
    override fun retry() {
        GameLogger.logInfo("LoginProcess", "retryRequestTokenAfterMspInstall->retry()")
        // Only a TokenImpl can make the request, so for any other or a null token retry only logs.
        if (this.token is TokenImpl) {
            (this.token as TokenImpl).reqTokenForMultiAccount(this.context, this.callback)
        }
    }

}
