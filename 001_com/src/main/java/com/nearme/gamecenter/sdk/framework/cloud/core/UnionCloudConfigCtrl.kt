/*
 * Lazily builds one shared CloudConfigCtrl for the SDK and hands it to callers. The first call to
 * getCloudCtrl creates the controller, and every later call returns the same instance. Creation
 * reads the product, channel, build, region and random values from CloudConfig. It fixes the
 * release environment and the CN area, builds against the SDK context, and then starts an update
 * check.
 */
package com.nearme.gamecenter.sdk.framework.cloud.core

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfig
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.Env
import o_com.heytap.nearx.cloudconfig.api.AreaCode
import o_com.heytap.nearx.cloudconfig.device.ApkBuildInfo

object UnionCloudConfigCtrl {

    private var cloudConfigCtrl: CloudConfigCtrl? = null

    /**
     * Synchronized on the object so two threads calling at once cannot both see null and build two
     * controllers; the !! below holds because the field was just set.
     */
    @Synchronized
    fun getCloudCtrl(): CloudConfigCtrl {
        if (cloudConfigCtrl == null) {
            cloudConfigCtrl = createCloudConfigCtrl()
        }
        return cloudConfigCtrl!!
    }

    private fun createCloudConfigCtrl(): CloudConfigCtrl {
        val cloudConfig = CloudConfig

        GameLogger.logInfo("UnionCloudConfigCtrl", arrayOf("config:$cloudConfig"))

        val cloudControl = CloudConfigCtrl.Builder()
            .apiEnv(Env.RELEASE)
            .productId(cloudConfig.getProductId())
            .setBuildInfo(
                ApkBuildInfo(
                    cloudConfig.getChannelId(),
                    cloudConfig.getBuildNo(),
                    cloudConfig.getRegion(),
                    cloudConfig.getRandomAdg()
                )
            )
            .areaCode(AreaCode.CN)
            .build(SdkUtil.getSdkContext())

        // A failing update check is logged and swallowed, so the controller is still returned and
        // cached even when this check threw.
        try {
            GameLogger.logInfo("UnionCloudConfigCtrl", arrayOf("checkUpdate"))
            cloudControl.checkUpdate()
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }
        return cloudControl
    }
}
