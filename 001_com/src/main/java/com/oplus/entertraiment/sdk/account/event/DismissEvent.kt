package com.oplus.entertraiment.sdk.account.event

/** The role switch dialog went away. */
class DismissEvent : LoginEvent()
