package com.oplus.entertraiment.sdk.account.event

/** The login ends after this many milliseconds unless the user switches. */
class LoginCountdownEvent(val time: Long) : LoginEvent()
