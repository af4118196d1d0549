/*
 * Answers a request with a JSON object whose gameModel field is "plugin" or "msp", as decided by a
 * provider set through registerImpl. When no provider is set, the field is "unKnown". Any
 * exception thrown on the way, including a failed decode or cast of the request params, ends the
 * request with code -500 and the error text.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import org.json.JSONObject

class PluginInfoProcessor(plugin: Context?, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) : AbstractProcessor(plugin, proxy, request, resultHandler) {
    override fun execute() {
        try {
            val coder = MapCodec.decode(request.params) as HashMap<*, *>
            val pluginInfo = coder["pluginInfo"] as String?
            var gm = "unKnown"
            val gameModelImpl = gameModelImpl
            if (gameModelImpl != null) {
                // The provider is asked with the tag "gameModel". A true answer maps to "plugin"
                // and false maps to "msp".
                gm = if (gameModelImpl.onResult(context, "gameModel")) "plugin" else "msp"
            }
            val json = JSONObject()
            json.put("gameModel", gm)
            GameLogger.logInfo(PLUGIN_INFO_TAG, "processRequest():" + json + "," + (gameModelImpl == null))
            finishSuccessWithMessage(json.toString())
        } catch (e: Throwable) {
            GameLogger.logInfo(PLUGIN_INFO_TAG, "error:$e")
            finishWithResult(-500, "err:$e")
        }
    }

    companion object {
        private const val PLUGIN_INFO_TAG = "PluginInfoProcessor"

        /**
         * This is shared by all instances, so a registration affects every later execute. Passing
         * null to registerImpl brings the answer back to "unKnown".
         */
        private var gameModelImpl: ContextResultProvider<Boolean>? = null

        fun registerImpl(impl: ContextResultProvider<Boolean>?) {
            gameModelImpl = impl
        }
    }
}
