/*
 * Keeps one ConfigTrace per config id in a concurrent map and updates its type, version, path,
 * step and state as load events arrive through the IConfigStateListener callbacks. Most handlers
 * create the trace if it is missing, change it, pass the same event on to each registered
 * listener, and then, for the checked, updated and failed events, report to the DataSourceManager.
 * Ids announced by onConfigBuild go into buildConfigList, and a trace's preload flag comes from
 * whether its id is in that list. trace() and checkingList() let callers read this state.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.api.IConfigStateListener
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.datasource.DataSourceManager
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig

/**
 * callback receives the checked, result and failure reports, and dirConfig stores versions and
 * resolves file paths.
 */
internal class CloudConfigStateListener(
        private val callback: DataSourceManager,
        private val dirConfig: DirConfig,
        private val logger: Logger) : IConfigStateListener {

    /**
     * Ids from onConfigBuild, in arrival order and without repeats; it is written only inside
     * onConfigBuild under its own lock.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()
    /**
     * Traces are added on demand and never removed here.
     */
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    fun trace(configId: String): ConfigTrace {
        return configMap[configId] ?:
                ConfigTrace(dirConfig, configId).let { newTrace ->
                    out("new Trace[$configId] is created.")
                    // another thread may have registered a trace in the meantime
                    configMap.putIfAbsent(configId, newTrace) ?: newTrace
                }
    }

    /**
     * Build ids come first, then traced ids that are not build ids: build [a, b] with traced {b,
     * c} gives [a, b, c]. With no traces, buildConfigList itself is returned.
     */
    fun checkingList(): List<String> {
        return if (!configMap.isEmpty()) {
            buildConfigList + configMap.keys.filterNot {
                buildConfigList.contains(it)
            }
        } else buildConfigList
    }

    /**
     * A listener equal to one already registered is ignored.
     */
    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    /**
     * Only ids not seen before set preload on an existing trace and are appended. Listeners still
     * get the whole incoming list, and an empty list forwards nothing.
     */
    override fun onConfigBuild(configIdList: List<String>) {
        out("onConfigBuild and preload.. $configIdList")
        if(configIdList.isNotEmpty()) {
            synchronized(buildConfigList) {
                configIdList.filterNot { buildConfigList.contains(it) }.apply {
                    forEach {
                        configMap[it]?.preload = true
                    }
                    buildConfigList.addAll(this)
                }
            }

            // Listeners are called on a snapshot of the list.
            stateListeners.toList().forEach { it.onConfigBuild(configIdList)  }
        }
    }

    /**
     * Marks each config as hardcoded and sets preload from build membership, whether the trace is
     * new or already exists.
     */
    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")
        configList.forEach {
            if (configMap[it.configId] == null) {    //check first
                configMap[it.configId] = ConfigTrace(dirConfig, it.configId, it.configType,
                        it.configVersion, true, buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onHardCodeLoaded....")
            }else{
                configMap[it.configId]!!.apply {
                    configType = it.configType
                    configVersion = it.configVersion
                    hardcode = true
                    preload = buildConfigList.contains(it.configId)
                }
            }
        }
        stateListeners.toList().forEach {
            it.onHardCodeLoaded(configList)
        }
    }

    /**
     * Records the cached version in dirConfig before the trace is updated, so the trace's path is
     * built from that id, version and type.
     */
    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        out("onConfig cached .. $configList")
        configList.forEach {
            dirConfig.updateConfigVersion(it.configId, it.configVersion)
            if (configMap[it.configId] == null) {    //check first
                configMap[it.configId] = ConfigTrace(dirConfig, it.configId, it.configType,
                        it.configVersion, preload = buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onCacheConfigLoaded....")
            }else{
                configMap[it.configId]!!.apply {
                    configType = it.configType
                    configVersion = it.configVersion
                    preload = buildConfigList.contains(it.configId)

                }
            }
            configMap[it.configId]?.apply {
                configPath = dirConfig.filePath(
                        it.configId, it.configVersion, it.configType)
                // Every cached config gets state 1, whether its trace was just created or already
                // existed.
                changeState(1)
            }
        }
        stateListeners.toList().forEach {
            it.onCacheConfigLoaded(configList)
        }
    }

    /**
     * A trace created here takes preload from build membership, and the config then gets state 10.
     */
    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {    //check first
            configMap[configId] = ConfigTrace(dirConfig, configId,
                    preload = buildConfigList.contains(configId))
            out("new Trace[${configId}] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.changeState(10)
        stateListeners.toList().forEach {
            it.onConfigVersionChecking(configId)
        }
    }

    /**
     * The new version goes to listeners and the callback but is not stored on the trace.
     */
    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {    //check first
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigNewVersion....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            changeState(20)
        }
        stateListeners.toList().forEach {
            it.onConfigNewVersion(configType, configId, version)
        }
        // The DataSourceManager is told only after every listener has run.
        callback.callOnConfigChecked(configId, configType, version)
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        if (configMap[configId] == null) {    //check first
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigLoading....")
        }
        configMap[configId]?.apply {
            currStep = step
            changeState(40)
        }
        stateListeners.toList().forEach {
            it.onConfigLoading(configType, configId, step)
        }
    }

    /**
     * An empty path skips the dirConfig version update, but the trace still takes that path and
     * version.
     */
    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        if(path.isNotEmpty()){
            dirConfig.updateConfigVersion(configId, version)
        }
        if (configMap[configId] == null) {    //check first
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigUpdated....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            configPath = path
            configVersion = version
            // A version of 3 gives state 101, and a version of 0 or less gives -8.
            changeState(if (version > 0) 101 else -8)
        }
        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }
        // Each update reaches the DataSourceManager, even one with version 0 or an empty path.
        callback.onResult(ConfigData(configId, configType, version))
    }

    /**
     * Unlike the other events, a failure does not create a trace: an unknown id only reaches the
     * listeners and the callback.
     */
    override fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {
        warn("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")
        configMap[configId]?.apply {
            currStep = currentStep
            changeState(200)
        }
        stateListeners.toList().forEach {
            it.onConfigLoadFailed(configType, configId, currentStep, e)
        }
        // A null cause is replaced by an IllegalStateException naming the failed step, so
        // onFailure always gets a Throwable.
        callback.onFailure(e
                ?: IllegalStateException("download failed, current step is $currentStep"))
    }

    /**
     * Only forwarded; no trace changes.
     */
    override fun onNetStateChanged(networkType: String) {
        stateListeners.toList().forEach {
            it.onNetStateChanged(networkType)
        }
    }

    /**
     * Debug and warning output share the tag "ConfigState".
     */
    private fun out(s: String) {
        logger.debug("ConfigState", s)
    }

    private fun warn(s: String) {
        logger.warn("ConfigState", s)
    }
}
