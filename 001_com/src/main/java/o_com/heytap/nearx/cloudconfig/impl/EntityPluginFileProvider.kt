/*
 * Supplies the plugin manifest for one config, read from a `TapManifest` file in the config's
 * directory, with each plugin's path pointed at a matching file beside it. `queryEntities` first
 * asks `downloadExceptionHandle` for an error manifest based on the trace's current step and
 * returns that if one is produced; otherwise it scans the directory. `onConfigChanged` swaps in
 * the config's file when the change is for this config and its path exists, then pushes the file
 * to the single listener set by `observeFileChanged`. Setting a new listener fires it at once when
 * the trace state is exist or failed.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.bean.PluginInfo
import o_com.heytap.nearx.cloudconfig.bean.TapManifest
import o_com.heytap.nearx.cloudconfig.bean.isExist
import o_com.heytap.nearx.cloudconfig.bean.isFailed

class EntityPluginFileProvider(private val configTrace: ConfigTrace) :
    EntityProvider<TapManifest> {

    /**
     * Read once at construction; it is the key handed to the listener and the `artifactId` of
     * every error manifest.
     */
    private val configId: String = configTrace.configId

    /**
     * Starts as the trace's path at construction and is replaced only in `onConfigChanged`, so
     * `hasInit` and `queryEntities` see the latest existing file.
     */
    private var configFile: File = File(configTrace.configPath)

    /**
     * Holds one listener; registering a different one replaces the previous one.
     */
    private var fileListener: ((String, File) -> Unit)? = null


    override fun hasInit(): Boolean {
        return configFile.exists()
    }


    /**
     * The version and module name are ignored; the path is re-read from the trace, so a change for
     * another config id, or one whose file is absent, leaves `configFile` unchanged and notifies
     * nobody.
     */
    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val trace = File(configTrace.configPath)
        if (configTrace.configId == configId
            && trace.exists()
        ) {
            configFile = trace
            notifyFileChanged()
        }
    }

    private fun notifyFileChanged() {
        this@EntityPluginFileProvider.fileListener?.invoke(
            this@EntityPluginFileProvider.configId,
            this@EntityPluginFileProvider.configFile
        )
    }

    /**
     * Passing the listener that is already stored does nothing, so it is not notified twice.
     */
    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isExist()
                || configTrace.state.isFailed()
            ) {
                notifyFileChanged()
            }
        }
    }

    /**
     * Each call builds fresh lists, and an error manifest from the current step wins over anything
     * on disk.
     */
    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
        val plugins: CopyOnWriteArrayList<TapManifest> = CopyOnWriteArrayList()
        val pluginQueue = ConcurrentHashMap<String, String>()
        val itemCopyOnWriteArrayList: CopyOnWriteArrayList<PluginInfo> = CopyOnWriteArrayList()
        downloadExceptionHandle(plugins)
        if (plugins.isNotEmpty()) {
            return plugins
        }
        if (configFile.exists() && configFile.isDirectory) {
            configFile.listFiles()?.forEach {
                if (it.name == "TapManifest") {
                    val byte = it.readBytes()
                    // 如果文件可读且非空就反序列化
                    if (it.canRead() && byte.isNotEmpty()) {
                        plugins.add(TapManifest.ADAPTER.decode(byte))
                    }
                } else {
                    // Every other directory entry is recorded by name against its absolute path,
                    // for the plugin-name matching below; names in one directory are unique, so
                    // nothing is overwritten.
                    pluginQueue[it.name] = it.absolutePath
                }
            }


            // A directory without a readable manifest gives one default TapManifest, as a missing
            // directory does.
            if (plugins.isEmpty()) {
                return listOf(TapManifest())
            }
            // Each plugin's url becomes the path of the first file whose name contains its
            // pluginName, e.g. pluginName "net" matches "net_v2.apk"; with no such file it keeps
            // its own path.
            plugins[0].pluginList.forEachIndexed { _, value ->
                val termResult =
                    pluginQueue.filter { it.key.contains(value.pluginName!!) }
                itemCopyOnWriteArrayList.add(
                    value.copy(
                        pluginName = value.pluginName,
                        md5 = value.md5,
                        size = value.size,
                        path = termResult.values.firstOrNull() ?: value.path
                    )
                )
            }
            // Only one file can be named `TapManifest`, so index 0 is the decoded manifest. It is
            // replaced with the path-rewritten copy, with `diffSwitchEnable` forced to true and
            // `errorCode` to 0 whatever was decoded.
            plugins[0] = plugins[0].copy(
                artifactId = plugins[0].artifactId,
                artifactVersion = plugins[0].artifactVersion,
                pluginList = itemCopyOnWriteArrayList,
                extInfo = plugins[0].extInfo,
                diffSwitchEnable = true,
                errorCode = 0
            )
            return plugins
        }
        // A path that is missing or is a regular file gives the default manifest.
        return listOf(TapManifest())
    }

    /**
     * Adds at most one manifest, chosen by `currStep`; any other step adds nothing. For example,
     * -2 gives `artifactVersion` -3 with `errorCode` 2, -3 gives `artifactVersion` -2 with
     * `errorCode` 1, and -8 and -1 keep `configVersion` with `errorCode` 1. All have an empty
     * plugin list and `diffSwitchEnable` false.
     */
    private fun downloadExceptionHandle(plugins: MutableList<TapManifest>) {
        when (configTrace.currStep) {
            -8 ->
                plugins.add(
                    TapManifest(
                        artifactId = configId,
                        artifactVersion = configTrace.configVersion,
                        pluginList = emptyList(),
                        extInfo = null,
                        diffSwitchEnable = false,
                        errorCode = 1
                    )
                )
            -2 ->
                plugins.add(
                    TapManifest(
                        artifactId = configId,
                        artifactVersion = -3,
                        pluginList = emptyList(),
                        extInfo = null,
                        diffSwitchEnable = false,
                        errorCode = 2
                    )
                )
            -3 ->
                plugins.add(
                    TapManifest(
                        artifactId = configId,
                        artifactVersion = -2,
                        pluginList = emptyList(),
                        extInfo = null,
                        diffSwitchEnable = false,
                        errorCode = 1
                    )
                )
            -1 ->
                plugins.add(
                    TapManifest(
                        artifactId = configId,
                        artifactVersion = configTrace.configVersion,
                        pluginList = emptyList(),
                        extInfo = null,
                        diffSwitchEnable = false,
                        errorCode = 1
                    )
                )
            else -> {}
        }
    }

}
