package com.oplus.entertraiment.sdk.account.login.callback

/** A yes/no answer. */
interface BooleanCallback<T> {
    fun onResult(value: T)
}
