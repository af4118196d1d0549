/*
 * Fetches the two cloud settings read by ActivityThreadHandlerHook, the hook switch and the
 * package whitelist, and stores them under those same key names through SharedPrefsHelper. Values
 * arrive later through AsyncResult callbacks, and a null or empty result leaves any stored value
 * unchanged.
 */
package com.nearme.game.hook.xpose

import android.text.TextUtils
import com.nearme.game.config.Logger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * xpose hook H的云端配置工具类
 */
object XPoseHookHCloudConfig {

    fun cloudConfigInit() {
        //xpose hook h的开关值
        xPoseConfig("hookH_enable")
        //xpose hook h的游戏白名单
        xPoseConfig("hookHWhitePkgName")
    }

    private fun xPoseConfig(configKey: String) {
        // "" is the default passed to cloudConfig; the check below keeps such an empty result from
        // overwriting a stored setting.
        CloudConfigImpl.getInstance().cloudConfig(configKey, "", object : AsyncResult<String?> {
            override fun onResult(result: String?) {
                Logger.debug("XposeHookHCloudConfigHelper", "xpose配置开关值: configKey = $configKey ,result = $result")
                if (null != result && !TextUtils.isEmpty(result)) {
                    SharedPrefsHelper.getInstance().putString(configKey, result)
                }
            }
        })
    }
}
