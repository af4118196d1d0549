package com.oplus.entertraiment.sdk.account.event

/** Show or hide the login box. */
class LoginDialogEvent(val show: Boolean) : LoginEvent()
