package com.nearme.game.service.initialize.task.create

import android.app.Service
import com.nearme.game.service.initialize.service.task.ConfigInitTask
import com.nearme.game.service.initialize.service.task.ContextInitTask
import com.nearme.game.service.initialize.service.task.LogInitTask

/**
 * MSP mode's start of the service: the context, the logger and the preference store, which the
 * mode's own code needs; the rest is the MSP app's.
 */
class OnCreateInitTask {

    fun run(service: Service) {
        ContextInitTask().onServiceOnCreate(service)
        LogInitTask().onServiceOnCreate(service)
        ConfigInitTask().onServiceOnCreate(service)
    }
}
