/*
 * Four hooks the switch dialogs call: a picked switch name, which may be null; showing the login
 * box for a token, an account, its alt list and an optional picked alt; a back press; and the
 * token callback for a context, which may be null.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.oplus.entertraiment.sdk.account.LoginInfo

/** What the account switch dialogs hand back to the login process. */
interface SwitchAccountCallback {
    fun onSwitchAccount(switchName: String?)

    fun showLoginDia(tokenKey: String, accountInfo: AccountInfo, altInfoList: ArrayList<AltInfo>, info: AltInfo?)

    fun onBack(activity: Context)

    fun getReqTokenCallback(activity: Context): IDataCallback<LoginInfo, GameException>?
}
