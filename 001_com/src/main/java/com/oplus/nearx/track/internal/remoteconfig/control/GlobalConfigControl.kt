/*
 * Subscribes to a cloud-config list of GlobalConfigEntity items and lets the owner stop that
 * subscription. The parser reports a config code with version 1, and subscribeControl reads that
 * same code. The subscription handle is stored so that release can dispose of it, which means
 * subscribeControl must run first for release to have anything to stop.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.utils.logger
import o_com.heytap.nearx.cloudconfig.api.ConfigParser
import o_com.heytap.nearx.cloudconfig.observable.Disposable
import o_com.heytap.nearx.cloudconfig.observable.Scheduler

class GlobalConfigControl(appId: Long, isTest: Boolean) : BaseControl(appId, "50351") {
    
    private var disposable: Disposable? = null

    /**
     * Test mode reads a separate config code, and both the parser and the subscription depend on
     * this one value.
     */
    private val configCode: String = if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"

    override fun getConfigParser(): ConfigParser {
        return object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                //配置标识和版本号
                return Pair(configCode, 1)
            }
        }
    }

    override fun getConfigParserClazz() = listOf(GlobalConfigEntity::class.java)

    fun subscribeControl(subscriber: (result: List<GlobalConfigEntity?>) -> Unit) {
        /**
         *订阅指定配置
         */
        disposable = control.from(configCode)
                .defaultValue(emptyList<GlobalConfigEntity>())
                .observableList(GlobalConfigEntity::class.java)
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber, onError = {
                    logger.d(TAG, "subscribe error: ${it.message}")
                })
    }

    override fun release() {
        super.release()
        // runCatching keeps an exception thrown while disposing from escaping release, after the
        // base class has already been released.
        runCatching {
            disposable?.dispose()
            disposable = null
        }
    }


    companion object {

        private const val TAG = "GlobalConfigControl"
    }
}
