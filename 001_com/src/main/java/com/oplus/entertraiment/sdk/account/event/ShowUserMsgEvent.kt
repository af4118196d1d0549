package com.oplus.entertraiment.sdk.account.event

/** Show the signed-in user's name for a while. */
class ShowUserMsgEvent(val show: Boolean, val userName: String, val showDuration: Long) : LoginEvent()
