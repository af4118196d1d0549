/*
 * Unpacks a checked plug-in package zip from its temp file into the config's versioned folder and
 * reports the steps to the stat. process does the work; execute runs it through RealExecutor so
 * the config counts as running meanwhile.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import java.io.File
import java.util.zip.ZipInputStream
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.stat.TaskStat

/**
 * Unpacks a checked plug-in package config (a zip holding "TapManifest" and the plug-in files)
 * into the config's package folder and reports it loaded.
 */
class PluginFileHandlerCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    private val configItem: ConfigData by lazy { data.updateConfig!! }

    private val logic by lazy { object : RealExecutor<SourceDownRet, String>(this) {} }

    override fun configId(): String = configItem.configId

    fun execute(): String = logic.execute()

    override fun process(): String {
        val dir = File(dirConfig.filePath(configItem.configId, configItem.configVersion, 3))
        if (!data.isDataValid || data.tempConfigFile.isNullOrEmpty()) return dir.absolutePath
        stat?.setStep(2)
        try {
            dir.mkdirs()
            ZipInputStream(File(data.tempConfigFile).inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    // Only the entry's last name segment is kept, so every file lands directly in
                    // the folder; for example "libs/a.so" becomes a.so, and a later entry with the
                    // same name replaces an earlier one.
                    val out = File(dir, File(entry.name).name)
                    // Directory entries write nothing; copyTo reads only the current entry's data.
                    if (!entry.isDirectory) out.outputStream().use { zip.copyTo(it) }
                    entry = zip.nextEntry
                }
            }
            File(data.tempConfigFile).delete()
            stat?.setStep(3)
            stat?.setStep(4, dir.absolutePath)
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return dir.absolutePath
    }
}
