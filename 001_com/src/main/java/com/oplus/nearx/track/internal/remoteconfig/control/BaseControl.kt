package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.CloudHttpClient
import com.oplus.nearx.track.internal.utils.logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.Env
import o_com.heytap.nearx.cloudconfig.api.AreaCode
import o_com.heytap.nearx.cloudconfig.api.ConfigParser

/**
 * One cloud-config product the tracking library reads ([productId]): the controller is built on
 * first use, with the configs of [getConfigParserClazz] named by [getConfigParser]; a release
 * product talks to the release server, a test one to the test server.
 */
abstract class BaseControl @JvmOverloads constructor(
    private val appId: Long,
    private val productId: String,
    private val isRelease: Boolean = true
) {
    protected val control: CloudConfigCtrl by lazy {
        val area = AreaCode.values().firstOrNull { it.name.equals(GlobalConfigHelper.region, true) } ?: AreaCode.CN
        CloudConfigCtrl.Builder()
            .apiEnv(if (isRelease) Env.RELEASE else Env.TEST)
            .productId(productId)
            .areaCode(area)
            .setHttpClient(CloudHttpClient(appId))
            .defaultConfigs(getConfigParser(), *getConfigParserClazz().toTypedArray())
            .build(GlobalConfigHelper.getContext())
    }

    abstract fun getConfigParser(): ConfigParser

    abstract fun getConfigParserClazz(): List<Class<*>>

    fun checkUpdate() {
        runCatching { control.checkUpdate() }.onFailure { logger.e(TAG, "productId=$productId checkUpdate: $it") }
    }

    fun notifyUpdate(productId: String, version: Int) {
        if (productId == this.productId) control.notifyProductUpdated(version)
    }

    /** The product and its version held here. */
    fun getProductInfo(): Pair<String, Int>? = runCatching { control.productVersion() }.getOrNull()

    open fun release() {
        logger.d(TAG, "productId=$productId release")
    }

    private companion object {
        const val TAG = "BaseControl"
    }
}
