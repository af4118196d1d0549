package com.nearme.game.service.initialize.service

import android.content.Context
import com.nearme.gamecenter.sdk.framework.service.ServiceLocator

/**
 * Last step of the service start: runs the generated service and route registrations through
 * ServiceLocator.init, so getService lookups and route starts work in plug-in mode.
 */
class ServiceInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        ServiceLocator.init(context)
    }

    override fun tag(): String = "ServiceInitTask"
}
