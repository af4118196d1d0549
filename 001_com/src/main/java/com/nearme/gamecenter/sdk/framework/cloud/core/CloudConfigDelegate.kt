/*
 * Reads cloud-delivered boolean switches and string configs by key, with a caller-supplied default
 * as fallback. One controller, fetched from UnionCloudConfigCtrl.getCloudCtrl() when the delegate
 * is built, is shared by all four methods. The synchronous overloads build a request with create,
 * call query and resolve the result with match(defaultValue). The async overloads observe the same
 * request instead. For each value they receive, they compute match, store the result in
 * CloudConfigImpl's cache and only then pass it to the callback.
 */
package com.nearme.gamecenter.sdk.framework.cloud.core

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.cloud.service.CloudConfigRequest
import com.nearme.gamecenter.sdk.framework.cloud.service.CloudSwitchRequest
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.interactive.CloudConfigInterface
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl

class CloudConfigDelegate : CloudConfigInterface {
    private val tag: String = "CloudConfigImpl"
    /**
     * Assigned only here in the shown code; if it is null, every method falls back to the default.
     */
    private var cloudConfigCtrl: CloudConfigCtrl? = UnionCloudConfigCtrl.getCloudCtrl()

    @Deprecated("")
    override fun cloudSwitch(businessCode: String?, defaultValue: Boolean): Boolean {
        val key = businessCode
        // Only a null key is rejected here; an empty key still reaches the controller, unlike the
        // async overload.
        if (key == null) return defaultValue
        // A missing controller or a null query result both return defaultValue.
        val localValue = cloudConfigCtrl?.create(CloudSwitchRequest::class.java, key, 1)?.query()
            ?: return defaultValue
        return localValue.match(defaultValue)
    }

    override fun cloudSwitch(businessCode: String?, defaultValue: Boolean, result: AsyncResult<Boolean?>?) {
        val key = businessCode
        // Both null and empty keys end here with the default.
        if (key.isNullOrEmpty()) {
            GameLogger.logWarn(tag, "(async) cloudSwitch : key is null")
            result?.onResult(defaultValue)
            return
        }
        val ctrl: CloudConfigCtrl = cloudConfigCtrl ?: run {
            GameLogger.logWarn(tag, "(async) cloudSwitch : cloudConfigCtrl is null")
            result?.onResult(defaultValue)
            return
        }
        val sync = ctrl.create(CloudSwitchRequest::class.java, key, 1)
        val async = sync.observe()
        if (async == null) {
            GameLogger.logWarn(tag, "(async) cloudSwitch : async is null")
            result?.onResult(defaultValue)
            return
        }
        // The switch state is cached before the callback runs, so a caller reading the cache from
        // inside onResult sees the new value.
        async.subscribe(onNext = {
            val newValue = it.match(defaultValue)
            CloudConfigImpl.saveSwitchStateToCache(key, newValue)
            GameLogger.logInfo(tag, "(async) cloudSwitch done! --> key = $key, result = $newValue")
            result?.onResult(newValue)
        })
    }

    @Deprecated("")
    override fun cloudConfig(businessCode: String?, defaultValue: String?): String? {
        // As in the sync cloudSwitch, an empty key is not rejected.
        val key = businessCode ?: return defaultValue
        val syncCall = cloudConfigCtrl?.create(CloudConfigRequest::class.java, key, 1)
        val localValue = syncCall?.query() ?: return defaultValue
        return localValue.match(defaultValue)
    }

    override fun cloudConfig(businessCode: String?, defaultValue: String?, result: AsyncResult<String?>?) {
        // The spread passes the single concatenated string as the logger's vararg.
        GameLogger.logInfo(tag, *arrayOf<Any>("cloudConfig():key=" + businessCode + ",defaultValue=" + defaultValue))
        val key = businessCode
        if (key.isNullOrEmpty()) {
            GameLogger.logWarn(tag, "(async) cloudconfig : key is null")
            // With a null defaultValue, this and the other early exits never invoke result,
            // whereas cloudSwitch always answers.
            if (defaultValue != null) {
                result?.onResult(defaultValue)
            }
            return
        }
        val ctrl: CloudConfigCtrl = cloudConfigCtrl ?: run {
            GameLogger.logWarn(tag, "(async) cloudconfig : cloudconfigctrl is null")
            if (defaultValue != null) {
                result?.onResult(defaultValue)
            }
            return
        }
        val sync = ctrl.create(CloudConfigRequest::class.java, key, 1)
        val async = sync.observe()
        if (async == null) {
            GameLogger.logWarn(tag, "(async) cloudconfig : async is null")
            if (defaultValue != null) {
                result?.onResult(defaultValue)
            }
            return
        }
        // The resolved value is stored in the config cache under key before result is told.
        async.subscribe(onNext = {
            val res = it.match(defaultValue)
            CloudConfigImpl.saveConfigToCache(key, res)
            GameLogger.logInfo(tag, "(async) cloudconfig done! --> key = $key, result = $res")
            result?.onResult(res)
        })
    }
}
