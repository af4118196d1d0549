package com.nearme.game.service.initialize.service.task

import android.content.Context
import android.util.Log
import com.nearme.game.config.Logger
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Sets up GameLogger: debug level in the develop sdk mode, info level otherwise.
 */
class LogInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        GameLogger.initWithConfig(if (Logger.isDebug()) Log.DEBUG else Log.INFO, "GameCenterSDK")
    }

    override fun onServiceDestroy(context: Context) {
        GameLogger.flush()
    }

    override fun tag(): String = "LogInitTask"
}
