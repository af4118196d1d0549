package com.oplus.entertraiment.sdk.account.login.oneplus

import android.content.Context
import android.content.Intent
import com.oplus.entertraiment.sdk.account.login.process.IToken

/**
 * The token source on OnePlus devices: the OnePlus account through AccountManager, which also
 * needs the login page's activity and permission results.
 */
interface OnePlusTokenProvider : IToken {
    fun onActivityResult(plugin: Context, callback: IToken.ReqLoginCallback, requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(
        plugin: Context,
        callback: IToken.ReqLoginCallback,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
