package o_com.heytap.nearx.cloudconfig.api

import o_com.heytap.nearx.cloudconfig.bean.ConfigData

/**
 * Told of each step a config goes through: built, loaded from cache or package, checked, new
 * version found, loading, updated or failed.
 */
interface IConfigStateListener {
    fun addConfigStateListener(stateListener: IConfigStateListener) {}

    fun onConfigBuild(configIdList: List<String>) {}

    fun onHardCodeLoaded(configList: List<ConfigData>) {}

    fun onCacheConfigLoaded(configList: List<ConfigData>) {}

    fun onConfigVersionChecking(configId: String) {}

    fun onConfigNewVersion(configType: Int, configId: String, version: Int) {}

    fun onConfigLoading(configType: Int, configId: String, step: Int) {}

    fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {}

    fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {}

    fun onNetStateChanged(networkType: String) {}

    /** The configs found valid in local storage at start: taken as loaded from cache. */
    fun onProcessFileList(configList: List<ConfigData>) = onCacheConfigLoaded(configList)
}
