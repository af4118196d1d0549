/*
 * Copies a checked database-type config's temp file, read through toGzip, into that config's file
 * and reports the steps to the stat. process does the work; execute runs it through RealExecutor
 * so the config counts as running meanwhile.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import java.io.File
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.toBuffer
import o_com.heytap.nearx.cloudconfig.bean.toGzip
import o_com.heytap.nearx.cloudconfig.bean.toSink
import o_com.heytap.nearx.cloudconfig.bean.toSource
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.stat.TaskStat

/**
 * Unzips a checked database-type config (its rows, see EntityDBProvider) to the config's
 * database path and reports it loaded.
 */
class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    /**
     * Throws on first use if the download result has no config, since every step here needs its id
     * and version.
     */
    private val configItem: ConfigData by lazy { data.updateConfig!! }

    private val logic by lazy { object : RealExecutor<SourceDownRet, String>(this) {} }

    override fun configId(): String = configItem.configId

    fun execute(): String = logic.execute()

    override fun process(): String {
        val target = File(dirConfig.filePath(configItem.configId, configItem.configVersion, 1))
        // An invalid or missing download skips all work but still returns the path the file would
        // have.
        if (!data.isDataValid || data.tempConfigFile.isNullOrEmpty()) return target.absolutePath
        stat?.setStep(2)
        try {
            target.parentFile?.mkdirs()
            val source = File(data.tempConfigFile).toSource().toGzip()
            source.use { target.toSink().toBuffer().use { sink -> sink.writeAll(source) } }
            File(data.tempConfigFile).delete()
            stat?.setStep(3)
            // Step 4 carries the file path and is only reported once the written file can be read.
            if (target.canRead()) stat?.setStep(4, target.absolutePath)
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return target.absolutePath
    }
}
