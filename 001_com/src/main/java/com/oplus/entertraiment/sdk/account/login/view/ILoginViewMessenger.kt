/*
 * Seven calls that a login box implements. LoginViewHelper picks an implementation through
 * LoginViewMessengerManager and sends it the show, hide, finish, user, mobile, role and ad
 * updates.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.content.Context

/** Drives the login box, wherever it is drawn. */
interface ILoginViewMessenger {
    fun showLoginDialog(context: Context)

    fun hideLoginDialog()

    fun showAdView(show: Boolean, adImageUrl: String)

    fun showRoleName(roleName: String)

    fun showUserMsg(show: Boolean, userName: String, showDuration: Long)

    fun finishLoginDialog()

    fun showUserMobile(showSwitchButton: Boolean, userMobile: String, showDuration: Long)
}
