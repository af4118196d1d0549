/*
 * Subscribes to area host entries for one appId through AreaHostService, and stops that
 * subscription on release. Both the parser and the service request use a config code built from
 * appId, with version 1. The stored handle lets release dispose of the subscription, so
 * subscribeControl must be called first.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.internal.utils.logger
import o_com.heytap.nearx.cloudconfig.AreaHostEntity
import o_com.heytap.nearx.cloudconfig.AreaHostService
import o_com.heytap.nearx.cloudconfig.api.ConfigParser
import o_com.heytap.nearx.cloudconfig.observable.Disposable
import o_com.heytap.nearx.cloudconfig.observable.Scheduler

class GlobalDomainControl(appId: Long, isTest: Boolean) : BaseControl(appId , "global-domain_1281") {

    private var disposable: Disposable? = null

    /**
     * For example, appId 1001 gives "BUSINESS_1001_DOMAIN", or "BUSINESS_1001_DOMAIN_TEST" when
     * isTest is true.
     */
    private val configCode: String = if(isTest) "BUSINESS_%s_DOMAIN_TEST".format(appId) else "BUSINESS_%s_DOMAIN".format(appId)

    override fun getConfigParser(): ConfigParser {
        return object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                //配置标识和版本号
                return Pair(configCode, 1)
            }
        }
    }

    override fun getConfigParserClazz() = listOf(AreaHostEntity::class.java)

    fun subscribeControl(subscriber: (result: List<AreaHostEntity?>?) -> Unit) {
        /**
         *订阅指定配置
         */
        disposable = control.create(AreaHostService::class.java, configCode, 1)
                .observeHosts()
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber, onError = {
                    logger.d(TAG, "subscribe error: ${it.message}")
                })
    }

    override fun release() {
        super.release()
        // Disposal is wrapped in runCatching so that a failing dispose cannot break release, and
        // the field is cleared afterward.
        runCatching {
            disposable?.dispose()
            disposable = null
        }
    }

    companion object {

        private const val TAG = "GlobalDomainControl"
    }
}
