package com.oplus.entertraiment.sdk.account.event

/** Show the login box again after a switch dialog. */
class RestoreLoginViewEvent : LoginEvent()
