package com.nearme.game.service.initialize.service.task

import android.content.Context
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.gamecenter.sdk.framework.staticstics.CrashHandler

/**
 * Installs the SDK process crash handler, which reports the crash before the process ends.
 */
class StatInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(context))
    }

    override fun tag(): String = "StatInitTask"
}
