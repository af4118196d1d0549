/*
 * There are four singleton cases. The static factories hand Java callers those same objects, so
 * identity checks and when branches match them.
 */
package com.oplus.entertraiment.sdk.account.lifecycle

/** What happened on the login page. */
sealed class LoginPageEvents {
    object Resume : LoginPageEvents()
    object Pause : LoginPageEvents()
    object Destroy : LoginPageEvents()
    object SwitchAccount : LoginPageEvents()

    companion object {
        @JvmStatic fun resume(): LoginPageEvents = Resume
        @JvmStatic fun pause(): LoginPageEvents = Pause
        @JvmStatic fun destroy(): LoginPageEvents = Destroy
        @JvmStatic fun switchAccount(): LoginPageEvents = SwitchAccount
    }
}
