/*
 * Applies the game's backend settings, decoded from the init request parameters, to the static
 * ScreenUtil state after the open ID step. afterOpenIdInit decodes the params and pulls out a
 * GameCenterSettingsInner. setSettingsToCurr then copies its fields into ScreenUtil when both
 * app_key and app_secret are set; otherwise it reports failure through the InitProcessor.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * 设置application的一些数据
 */
class SettingInit :DefaultInitRequest() {
    override fun tag(): String {
        return "SettingInit"
    }

    override fun afterOpenIdInit(
        pluginContext: Context?,
        startupContext: Context?,
        request: ApiRequest?,
        initProcessor: InitProcessor
    ) {
        request?: return

        val params = request.params ?: return

        // The decoded value may be the settings object itself or a HashMap holding it under
        // GameCenterSettings. Any other type leaves the settings null, and nothing is applied or
        // reported.
        val paramsMap = MapCodec.decode(params)
        var gameCenterSettings : GameCenterSettingsInner? = null
        if (paramsMap is GameCenterSettingsInner){
            gameCenterSettings = paramsMap
        }else if(paramsMap is HashMap<*, *>) {
            //设置接入方后台信息
            gameCenterSettings = paramsMap["GameCenterSettings"] as GameCenterSettingsInner?
        }

        if (gameCenterSettings != null ){
            setSettingsToCurr(pluginContext,gameCenterSettings,initProcessor)
        }
    }

    private fun setSettingsToCurr(context: Context?, gameCenterSettings: GameCenterSettingsInner,initProcessor: InitProcessor) {
        Log.d("SettingInit", "setSettingsToCurr $gameCenterSettings")
        //设置默认配置
        if (!TextUtils.isEmpty(gameCenterSettings.app_key) && !TextUtils.isEmpty(gameCenterSettings.app_secret)) {
            ScreenUtil.setSingleGame(gameCenterSettings.isSingleGame)
            ScreenUtil.setAppKey(gameCenterSettings.app_key)
            ScreenUtil.setAppSecret(gameCenterSettings.app_secret)
            ScreenUtil.setServiceType(gameCenterSettings.serviceType)
            ScreenUtil.setDebugModel(gameCenterSettings.isDebugModel)
            ScreenUtil.setOrientationPort(gameCenterSettings.isOrientationPort)
            // An empty or null pkgName falls back to the context's package name, which is null
            // when the context is null.
            ScreenUtil.setPkgName(if (!TextUtils.isEmpty(gameCenterSettings.pkgName))
                gameCenterSettings.pkgName
            else
                context?.packageName)
            ScreenUtil.setVersionCode(gameCenterSettings.versionCode)
            ScreenUtil.setVersionName(gameCenterSettings.versionName)

            // Pay game type needs SDK version code 211 or higher, and app type needs 212. At 211
            // the pay type is set, but the app type keeps its previous value.
            if (ScreenUtil.getSdkVersionCode() >= 211) {
                ScreenUtil.setPayGameType(gameCenterSettings.payGameType)
            }
            if (ScreenUtil.getSdkVersionCode() >= 212) {
                ScreenUtil.setAppType(gameCenterSettings.appType)
            }

            //读取 签名错误的状态
            ScreenUtil.setPayLockSignFail(SharedPrefsHelper.getInstance().getBoolean("SP_KEY_PAY_LOCK_SIGN_FAIL"))
            // Without a context, fringe detection is skipped and the previous hasFringe value
            // stays.
            context?.let {
                ScreenUtil.setHasFringe(DensityUtil.hasFringe(it.applicationContext))
                GameLogger.logDebug("hasFringe = " + ScreenUtil.hasFringe())
            }
        } else {
            Log.d("SettingInit", "appKey =  ${gameCenterSettings.app_key} ,appSecret empty = ${TextUtils.isEmpty(gameCenterSettings.app_secret)}")
            //没有APP KEY 和 SECRET
            initProcessor.reportFailure("0x04:")
        }
    }
}
