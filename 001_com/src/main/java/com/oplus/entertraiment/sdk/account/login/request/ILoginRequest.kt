package com.oplus.entertraiment.sdk.account.login.request

import android.content.Context
import com.oplus.entertraiment.sdk.account.login.process.LoginRequestCallback

/** Logs into the game server with the account token: account, roles, or why it failed. */
interface ILoginRequest {
    fun realRequestLogin(plugin: Context, token: String, userName: String, callback: LoginRequestCallback)
}
