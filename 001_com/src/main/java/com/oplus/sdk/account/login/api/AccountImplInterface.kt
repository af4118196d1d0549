package com.oplus.sdk.account.login.api

import android.content.Context
import android.os.Messenger

/**
 * The account login API the plug-in offers: startLogin runs a login for the game, and the result
 * goes back through the given messenger when one is given.
 */
interface AccountImplInterface {
    fun startLogin(plugin: Context, messenger: Messenger?)
}
