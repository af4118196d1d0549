package com.oplus.entertraiment.sdk.account.event

/** Show the role the login continues with. */
class ShowRoleNameEvent(val roleName: String) : LoginEvent()
