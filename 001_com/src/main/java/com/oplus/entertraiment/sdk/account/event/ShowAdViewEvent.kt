package com.oplus.entertraiment.sdk.account.event

/** Show the login ad image (or not). */
class ShowAdViewEvent(val show: Boolean, val imgUrl: String) : LoginEvent()
