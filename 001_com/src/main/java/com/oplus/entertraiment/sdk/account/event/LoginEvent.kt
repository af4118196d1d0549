package com.oplus.entertraiment.sdk.account.event

/** Base of the events the login page listens to. */
open class LoginEvent
