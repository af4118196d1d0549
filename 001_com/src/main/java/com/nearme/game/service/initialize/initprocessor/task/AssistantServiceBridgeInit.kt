/*
 * After the init request's success result has been sent, hands the request's parameters to the
 * service bridge as JSON, then starts the IPC bridge manager. The bridge comes from
 * ServiceLocator, and IpcBridgeManager.init still runs when the request or its params are null,
 * because sendInitSuccess just returns early.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.ipc.core.bridge.IpcBridgeManager
import com.nearme.gamecenter.sdk.base.json.JsonUtil
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator

class AssistantServiceBridgeInit : DefaultInitRequest() {


    override fun afterSendSuccessResult(
        plugin: Context?,
        proxy: Context?,
        request: ApiRequest?,
        resultHandler: ResultHandler?
    ) {
        val serviceBridge = ServiceLocator.getService(IServiceBridge::class.java)
        sendInitSuccess(serviceBridge!!, request)

        IpcBridgeManager.init()
    }

    private fun sendInitSuccess(serviceBridge: IServiceBridge, request: ApiRequest?) {
        if (request == null) {
            return
        }
        if (null == request.params) {
            return
        }

        // The params map is encoded by MapCodec first and then serialized to a JSON string, which
        // is the form initSuccess takes.
        val json = JsonUtil.toJson(MapCodec.encode(request.params))
        serviceBridge.initSuccess(json)
    }

    override fun tag(): String {
        return "AssistantServiceBridgeInit"
    }
}
