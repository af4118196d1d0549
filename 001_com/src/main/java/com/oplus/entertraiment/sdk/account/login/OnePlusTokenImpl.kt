package com.oplus.entertraiment.sdk.account.login

import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.oplus.entertraiment.sdk.account.LoginInfo

class OnePlusTokenImpl {
    /**
     * Both outcomes are only logged, so nothing reaches the caller through this callback.
     */
    public class ReqTokenCallback() : IDataCallback<LoginInfo, GameException> {

        override fun onSuccess(info: LoginInfo?) {
            GameLogger.logDebug("OnePlusTokenImpl", "getReqTokenCallback onSuccess：$info")
        }

        override fun onFailed(e: GameException?) {
            GameLogger.logDebug("OnePlusTokenImpl", "getReqTokenCallback onFailed：$e")
        }

    }
}
