package com.nearme.gamecenter.sdk.framework.cloud

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.interactive.CloudConfigInterface
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * The cloud config and switch reads the plug-in makes. Each read goes to the cloud-config
 * delegate (core.CloudConfigDelegate, over the cloud config controller) when it is present, and
 * each value that comes back is kept in the preferences; the "WithCache" and "FromCache" reads
 * answer from that store first. Without a delegate or a value, the caller's default is the answer.
 */
class CloudConfigImpl : CloudConfigInterface {

    @Volatile
    private var builtDelegate: CloudConfigInterface? = null

    /**
     * The delegate is looked up by name so the plug-in still reads its cache without it. It cannot
     * be built before the plug-in's context is set (the first reads come while the service is
     * still being created), so a failed build is tried again at the next read.
     */
    private val delegate: CloudConfigInterface?
        get() = builtDelegate ?: synchronized(this) {
            builtDelegate ?: try {
                (Class.forName(DELEGATE_CLASS).getDeclaredConstructor().newInstance() as CloudConfigInterface)
                    .also { builtDelegate = it }
            } catch (t: Throwable) {
                GameLogger.logWarn(TAG, "cloud config delegate unavailable: $t")
                null
            }
        }

    override fun cloudConfig(key: String?, defaultValue: String?): String? {
        if (key == null) return defaultValue
        val value = try {
            delegate?.cloudConfig(key, defaultValue)
        } catch (t: Throwable) {
            GameLogger.logWarn(TAG, "cloudConfig($key) failed: $t")
            null
        }
        return value ?: getConfigFromCache(key, defaultValue)
    }

    override fun cloudConfig(key: String?, defaultValue: String?, result: AsyncResult<String?>?) {
        val d = delegate
        if (key.isNullOrEmpty() || d == null) {
            result?.onResult(if (key.isNullOrEmpty()) defaultValue else getConfigFromCache(key, defaultValue))
            return
        }
        try {
            d.cloudConfig(key, defaultValue, result)
        } catch (t: Throwable) {
            GameLogger.logWarn(TAG, "cloudConfig($key) failed: $t")
            result?.onResult(getConfigFromCache(key, defaultValue))
        }
    }

    override fun cloudSwitch(key: String?, defaultValue: Boolean): Boolean {
        if (key == null) return defaultValue
        val value = try {
            delegate?.cloudSwitch(key, getSwitchStateFromCache(key, defaultValue))
        } catch (t: Throwable) {
            GameLogger.logWarn(TAG, "cloudSwitch($key) failed: $t")
            null
        }
        return value ?: getSwitchStateFromCache(key, defaultValue)
    }

    override fun cloudSwitch(key: String?, defaultValue: Boolean, result: AsyncResult<Boolean?>?) {
        val d = delegate
        if (key.isNullOrEmpty() || d == null) {
            result?.onResult(if (key.isNullOrEmpty()) defaultValue else getSwitchStateFromCache(key, defaultValue))
            return
        }
        try {
            d.cloudSwitch(key, defaultValue, result)
        } catch (t: Throwable) {
            GameLogger.logWarn(TAG, "cloudSwitch($key) failed: $t")
            result?.onResult(getSwitchStateFromCache(key, defaultValue))
        }
    }

    /** Answers at once from the cache (else the default), then asks for a fresh value to keep. */
    fun cloudConfigWithCache(key: String?, defaultValue: String?, result: AsyncResult<String?>?) {
        result?.onResult(if (key.isNullOrEmpty()) defaultValue else getConfigFromCache(key, defaultValue))
        if (!key.isNullOrEmpty()) {
            cloudConfig(key, defaultValue, null)
        }
    }

    /** Answers at once from the cache (else the default), then asks for a fresh value to keep. */
    fun cloudSwitchWithCache(key: String?, defaultValue: Boolean, result: AsyncResult<Boolean?>?) {
        result?.onResult(if (key.isNullOrEmpty()) defaultValue else getSwitchStateFromCache(key, defaultValue))
        if (!key.isNullOrEmpty()) {
            cloudSwitch(key, defaultValue, null)
        }
    }

    fun getSwitchStateFromCache(key: String?, defaultValue: Boolean): Boolean {
        if (key.isNullOrEmpty()) return defaultValue
        return try {
            SharedPrefsHelper.getInstance().getBoolean(SWITCH_PREFIX + key, defaultValue)
        } catch (t: Throwable) {
            defaultValue
        }
    }

    fun getConfigFromCache(key: String?, defaultValue: String?): String? {
        if (key.isNullOrEmpty()) return defaultValue
        return try {
            SharedPrefsHelper.getInstance().getString(CONFIG_PREFIX + key) ?: defaultValue
        } catch (t: Throwable) {
            defaultValue
        }
    }

    companion object {
        private const val TAG = "CloudConfigImpl"
        private const val DELEGATE_CLASS = "com.nearme.gamecenter.sdk.framework.cloud.core.CloudConfigDelegate"
        private const val SWITCH_PREFIX = "cloud_switch_"
        private const val CONFIG_PREFIX = "cloud_config_"

        private val sInstance by lazy { CloudConfigImpl() }

        @JvmStatic
        fun getInstance(): CloudConfigImpl = sInstance

        @JvmStatic
        fun saveSwitchStateToCache(key: String?, value: Boolean) {
            if (key.isNullOrEmpty()) return
            try {
                SharedPrefsHelper.getInstance().putBoolean(SWITCH_PREFIX + key, value)
            } catch (t: Throwable) {
                GameLogger.logWarn(TAG, "saveSwitchStateToCache($key) failed: $t")
            }
        }

        @JvmStatic
        fun saveConfigToCache(key: String?, value: String?) {
            if (key.isNullOrEmpty() || value == null) return
            try {
                SharedPrefsHelper.getInstance().putString(CONFIG_PREFIX + key, value)
            } catch (t: Throwable) {
                GameLogger.logWarn(TAG, "saveConfigToCache($key) failed: $t")
            }
        }
    }
}
