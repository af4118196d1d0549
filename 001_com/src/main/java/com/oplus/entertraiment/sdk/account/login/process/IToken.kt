package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.oplus.entertraiment.sdk.account.LoginInfo

/**
 * Gets the account token the login runs on, from the sign-in service (or the OnePlus account).
 */
interface IToken {

    /** Where a token request ends: a token, a pause to retry later, or a failure. */
    interface ReqLoginCallback {
        fun onReqTokenSuccess(token: String, userName: String)

        fun onReqTokenPause(rltCode: Int, rltMsg: String)

        fun onReqTokenFailed(
            result: Int,
            rltMsg: String,
            failedAccountLogout: String,
            map: Map<String, String>,
            loginProcessTokenBack: Int
        )
    }

    fun startReqToken(plugin: Context, callback: ReqLoginCallback)

    fun reqTokenForMultiAccount(context: Context, tokenCallback: ReqLoginCallback)

    fun reCheckTokenWhenResume(plugin: Context, callback: ReqLoginCallback)

    fun checkHasLoginAndReLogin(plugin: Context, userName: String, toastMsg: String, callback: ReqLoginCallback)

    fun canReFetchToken(plugin: Context): Boolean

    fun getReqTokenCallback(plugin: Context, callback: ReqLoginCallback): IDataCallback<LoginInfo, GameException>
}
