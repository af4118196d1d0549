/*
 * Rewrites the params of requests with code 7001 so that the GameCenterSettings they carry become
 * GameCenterSettingsInner, and stores the resulting serviceType in ScreenUtil. Two encodings are
 * handled: params that decode directly to a GameCenterSettings, and params that decode to a
 * HashMap holding it under the key "GameCenterSettings". Conversion is a Gson round trip, so
 * fields carry over by matching serialized names.
 */
package com.nearme.game.service.ipc.mainprocess

import com.google.gson.Gson
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil

/**
 * 拦截器，用来做些预处理拦截之类的功能
 */
class InitInterceptor : IApiRequestInterceptor {
    private val TAG = "InitInterceptor"
    override fun shouldInterceptor(request: ApiRequest?): Boolean {
        return request != null && request.requestCode == 7001
    }

    /**
     * 将请求参数中的GameCenterSettings转换为GameCenterSettingsInner，并记录serviceType
     * @param request
     * @return 始终为false
     */
    override fun onRequest(request: ApiRequest?): Boolean {
        GameLogger.logDebug(TAG, "intercept InitInterceptor()")

        val gson = Gson()
        try {
            // Any throwable in this block is caught below; params change only at the final encode
            // assignment, so an earlier failure leaves the request as it arrived.
            val MapCodecParams = MapCodec.decode(request?.params)
            if (MapCodecParams is com.nearme.game.sdk.common.model.biz.GameCenterSettings) {
                val jsonString = gson.toJson(MapCodecParams);
                GameLogger.logDebug(TAG, "intercept GameCenterSettings $jsonString")
                val gameCenterSettingsInner: GameCenterSettingsInner = gson.fromJson(jsonString, GameCenterSettingsInner::class.java)
                GameLogger.logDebug(TAG, "intercept GameCenterSettings ${gameCenterSettingsInner.serviceType}")
                ScreenUtil.setServiceType(gameCenterSettingsInner.serviceType)

                request?.params = MapCodec.encode(gameCenterSettingsInner)
            } else if (MapCodecParams is HashMap<*, *>) {
                var gameCenterSettingsMap = MapCodecParams as Map<*, *>
                // The non-null cast throws when the key is missing or holds another type, sending
                // control to the catch with params untouched.
                val gameCenterSettings = gameCenterSettingsMap["GameCenterSettings"] as com.nearme.game.sdk.common.model.biz.GameCenterSettings
                var jsonString = gson.toJson(gameCenterSettings);
                GameLogger.logDebug(TAG, "intercept HashMap<*, *> $jsonString")

                val gameCenterSettingsInner: GameCenterSettingsInner = gson.fromJson(jsonString, GameCenterSettingsInner::class.java)
                GameLogger.logDebug(TAG, "intercept HashMap<*, *> ${gameCenterSettingsInner.serviceType}")
                ScreenUtil.setServiceType(gameCenterSettingsInner.serviceType)

                // The decoded map is updated in place, so every other entry is kept and only the
                // settings entry is replaced before re-encoding.
                var newgameCenterSettingsMap = MapCodecParams as MutableMap<String, Any>
                newgameCenterSettingsMap.put("GameCenterSettings", gameCenterSettingsInner)
                request?.params = MapCodec.encode(newgameCenterSettingsMap)
            }
        } catch (e: Throwable) {
            GameLogger.logDebug(TAG, "convert GameCenterSettings, make an error..")
        }
        // False is returned whether or not a conversion took place.
        return false
    }
}
