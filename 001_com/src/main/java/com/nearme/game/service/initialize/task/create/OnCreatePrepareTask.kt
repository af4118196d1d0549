package com.nearme.game.service.initialize.task.create

import android.app.Service
import com.game.sdkagent.agent.TalmeRelSdkAgent

/**
 * MSP mode: readies the agent that talks to the MSP app.
 */
class OnCreatePrepareTask {

    fun run(service: Service) {
        TalmeRelSdkAgent.getInstance().init(service)
    }
}
