/*
 * For request code 7001 only, fills the request's extendInfo with a JSON SdkCommomBean holding the
 * SDK jar version and the asset plugin APK version. The values are first read by reflection from
 * Constants as seen by the parent of the service's class loader. On any failure they come from
 * this module's own Constants. A version of zero or less is replaced with fixed defaults.
 */
package com.nearme.game.intercepter

import android.app.Service
import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.SdkCommomBean
import com.nearme.game.config.Logger
import com.nearme.game.hook.reflect.utils.ReflectUtils
import com.nearme.game.sdk.common.config.Constants
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil

class GameExtendInfoInterceptor :IGameInterceptor{
    private val TAG="GameExtendInfoInterceptor"

    override fun onInterceptor(service: Service, gameBizBean: GameBizRequestBean) {
        //填充extendinfo字段
        if(7001 == gameBizBean.apiRequest.requestCode){
            var sdkJarVersion = 0
            var assertPluginApkVersion =0
            try {
                // Going through the parent loader reads the host's Constants class rather than the
                // copy compiled into this module.
                val loadClass =
                    service.classLoader.parent.loadClass("com.nearme.game.sdk.common.config.Constants")
                sdkJarVersion = ReflectUtils.getStaticField(loadClass,"SDK_JAR_VERSION") as Int
                assertPluginApkVersion = ReflectUtils.getStaticField(loadClass,"ASSERT_PLGUIN_APK_VERSION") as Int
                Logger.logInfo(TAG, "sdkJarVersion = $sdkJarVersion, assertPluginApkVersion = $assertPluginApkVersion")
            } catch (e: Throwable) {
                Logger.logInfo(TAG, "onInterceptor()",e)
                sdkJarVersion = Constants.SDK_JAR_VERSION
                assertPluginApkVersion = Constants.ASSERT_PLGUIN_APK_VERSION
            } finally {
                // Without a valid SDK version, report the built-in default versions
                if (sdkJarVersion<=0){
                    sdkJarVersion = 239
                    assertPluginApkVersion = 6070105
                }
                gameBizBean.extendInfo = AltInfoJsonUtil.toJson(SdkCommomBean(sdkJarVersion,assertPluginApkVersion))
                Logger.logInfo(TAG, "extendInfo = ${gameBizBean.extendInfo}")
            }
        }
    }

}
