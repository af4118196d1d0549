/*
 * A singleton function object: each call builds a new RoleShareVerifyPresenter.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

object RoleShareVerifyPresenterFactory : (() -> RoleShareVerifyPresenter) {
    override fun invoke(): RoleShareVerifyPresenter = RoleShareVerifyPresenter()
}
