package com.oplus.entertraiment.sdk.account.event

/** The game-server login with the token has started. */
class LoginRequestStartEvent : LoginEvent()
