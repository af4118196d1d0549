package com.oplus.entertraiment.sdk.account.event

/** Show the user's masked phone, with the switch button for the given time. */
class ShowUserMobileEvent(
    val showSwitchButton: Boolean,
    val userMobile: String,
    val switchButtonDuration: Long
) : LoginEvent()
