package com.nearme.game.service.initialize.service.task

import android.content.Context
import com.nearme.game.service.initialize.initprocessor.task.initNetData
import com.nearme.game.service.initialize.service.IServiceInit

/**
 * Applies the network settings (AppInfo) as soon as the service exists, so requests sent
 * before the game's init already carry them.
 */
class NetInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        initNetData(context)
    }

    override fun tag(): String = "NetInitTask"
}
