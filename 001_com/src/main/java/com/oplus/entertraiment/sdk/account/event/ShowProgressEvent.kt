package com.oplus.entertraiment.sdk.account.event

/** Move the login progress bar on. */
class ShowProgressEvent : LoginEvent()
