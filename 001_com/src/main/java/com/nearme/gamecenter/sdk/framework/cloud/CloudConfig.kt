/*
 * Supplies the fixed identifiers used to query the cloud configuration service: a product ID,
 * channel, build number and region returned as constants, plus a per-device random number taken
 * from PersistRandomUtil.
 */
package com.nearme.gamecenter.sdk.framework.cloud

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.utils.PersistRandomUtil

object CloudConfig {
    private const val TEST_PRODUCT_ID = "mdp_1920"
    private const val PRD_PRODUCT_ID = "mdp_1885"

    fun getProductId(): String {
        GameLogger.logInfo("UnionCloudConfig", "!BuildConfig.DEBUG  $PRD_PRODUCT_ID")
        return PRD_PRODUCT_ID
    }

    /**
     * Delegates to PersistRandomUtil, so repeated calls return the same stored value instead of
     * drawing a new one each time.
     */
    fun getRandomAdg(): Int {
        return PersistRandomUtil.getPersistRandomNumber()
    }

    fun getChannelId(): String {
        return "101"
    }

    fun getBuildNo(): String {
        return "3"
    }

    fun getRegion(): String {
        return "CN"
    }

    override fun toString(): String {
        return "CloudConfig(TEST_PRODUCT_ID='$TEST_PRODUCT_ID', PRD_PRODUCT_ID='$PRD_PRODUCT_ID')"
    }

}
