/*
 * Declares a generic callback interface whose one method receives a single value of type T.
 */
package com.oplus.entertraiment.sdk.account.login.loginInterface

interface DataCallback<T> {
    fun onData(data: T)
}
