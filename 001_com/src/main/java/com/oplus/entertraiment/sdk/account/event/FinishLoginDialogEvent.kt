package com.oplus.entertraiment.sdk.account.event

/** Close the login pages. */
class FinishLoginDialogEvent : LoginEvent()
