package com.nearme.game.service.impl

import com.belraren.ServiceLocator
import com.nearme.game.service.ipc.mainprocess.GameProcessMsgHandler
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface
import com.nearme.gamecenter.sdk.framework.interactive.ServiceInterface

/**
 * The service calls other parts make: a result the game did not ask for (type is the request
 * code it is sent under, data the message, with the success code 1001), and hiding the buoy.
 */
class TalmeRelServiceImpl : ServiceInterface {

    override fun sendInvokeResultToClient(type: Int, data: String?) {
        GameProcessMsgHandler.msgHandlerInstance.sendInvokeResultToClient(type, 1001, null, data)
    }

    override fun hideBuoy() {
        ServiceLocator.getService(BuoyInterface::class.java)?.hide()
    }
}
