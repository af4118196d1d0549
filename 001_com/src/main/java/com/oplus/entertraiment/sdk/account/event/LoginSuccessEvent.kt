/*
 * A LoginEvent subtype that carries only a delay in milliseconds.
 */
package com.oplus.entertraiment.sdk.account.event

class LoginSuccessEvent(val delayTimeMillis: Long) : LoginEvent()
