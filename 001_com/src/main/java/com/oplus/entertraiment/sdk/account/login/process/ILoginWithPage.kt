package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context

/** The login with the login page shown, ending in a success or a failure for the caller. */
interface ILoginWithPage {

    interface LoginResultCallback {
        fun sendSuccessResult(plugin: Context, token: String, resultCode: Int, accountName: String?)

        fun sendFailResult(resultMsg: String?, resultCode: Int)
    }

    fun startLoginWithPage(plugin: Context, callback: LoginResultCallback)
}
