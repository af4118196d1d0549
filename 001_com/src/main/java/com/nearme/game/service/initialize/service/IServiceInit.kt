package com.nearme.game.service.initialize.service

import android.content.Context

/**
 * One step of the plug-in service's start: run when the service is created (unionBizCode 0),
 * initialised (1) and destroyed (2). A step overrides only the phases it works in.
 */
interface IServiceInit {

    fun onServiceOnCreate(context: Context) {}

    fun onServiceInit() {}

    fun onServiceDestroy(context: Context) {}

    fun tag(): String
}
