package com.oplus.entertraiment.sdk.account.login.callback

/** Told when the role switch dialog comes up and when it goes away. */
interface SwitchRoleCallback {
    fun onShow()

    fun onDismiss()
}
