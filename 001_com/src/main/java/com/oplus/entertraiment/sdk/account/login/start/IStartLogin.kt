/*
 * Declares a login start taking a plugin context; results return through LoginNotifyCallback as
 * message plus code.
 */
package com.oplus.entertraiment.sdk.account.login.start

import android.content.Context

interface IStartLogin {
    interface LoginProcessCallback {

        fun onStart(callback : LoginNotifyCallback)

    }

    interface LoginNotifyCallback {

        fun onFinish(resultMsg: String?, resultCode: Int)

    }

    fun startLogin(plugin: Context, callback: LoginNotifyCallback)
}
