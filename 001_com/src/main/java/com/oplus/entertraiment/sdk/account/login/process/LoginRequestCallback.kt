/*
 * The three outcomes of the game-server login are success with the token key, account and roles; a
 * call for a token again; or a failure.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo

/** Where the game-server login with a token ends. */
interface LoginRequestCallback {
    /**
     * info may be null even while altInfoList holds roles.
     */
    fun onRequestLoginSuccess(
        plugin: Context,
        tokenKey: String,
        accountInfo: AccountInfo,
        altInfoList: List<AltInfo>,
        info: AltInfo?
    )

    fun onReqTokenAgain()

    /**
     * Unlike the int result codes of LoginInfo and the dialog results, code here is a String.
     */
    fun requestLoginFailed(
        plugin: Context,
        name: String,
        warningMsg: String,
        code: String,
        msg: String,
        isNeedReLogin: Boolean
    )
}
