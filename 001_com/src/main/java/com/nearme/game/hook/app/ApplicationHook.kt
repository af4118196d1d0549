package com.nearme.game.hook.app

import android.app.Application

/**
 * Keeps the game's Application the resource and provider hooks work on.
 */
object ApplicationHook {

    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun hook(application: Application?) {
        if (application != null) {
            this.application = application
        }
    }
}
