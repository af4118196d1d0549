/*
 * Decompresses a downloaded gzip config file into its versioned target path and reports progress
 * steps to an optional TaskStat. process() runs decompress and then onConfigure, and returns the
 * target's absolute path. execute and enqueue hand the work to a RealExecutor built around this
 * task. An AtomicBoolean shared across calls is set when decompression starts and cleared once an
 * existing target is configured.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

import o_com.heytap.nearx.cloudconfig.api.Callback
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.toBuffer
import o_com.heytap.nearx.cloudconfig.bean.toGzip
import o_com.heytap.nearx.cloudconfig.bean.toSink
import o_com.heytap.nearx.cloudconfig.bean.toSource
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.stat.TaskStat

class FileHandleCloudTask(
        private val dirConfig: DirConfig,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {


    /**
     * Claimed by the first decompress call that finds it false, and reset only in onConfigure when
     * the target file exists.
     */
    private var isInitializing = AtomicBoolean(false)

    private val configItem: ConfigData by lazy {
        // Throws NullPointerException on first access if the download result carries no update
        // config.
        data.updateConfig!!
    }
    /**
     * Built once on first use, so execute and enqueue share one executor wrapped around this task.
     */
    private val logic by lazy { object : RealExecutor<SourceDownRet, String>(this) {} }

    private fun configName(): String {
        // The target path comes from dirConfig, using the config's id and version.
        return dirConfig.filePath(configItem.configId, configItem.configVersion, 2)
    }

    override fun configId(): String {
        return configItem.configId
    }


    @Throws(IOException::class)
    fun execute(): String {
        return logic.execute()
    }

    fun enqueue(callback: Callback<String>) {
        logic.enqueue(callback)
    }

    override fun process(): String {
        val file = decompress(data)
        onConfigure(file)
        return file.absolutePath
    }

    private fun decompress(ret: SourceDownRet): File {
        val file = File(configName())
        // With invalid data nothing is written, and the path is returned whether or not a file is
        // there.
        if (ret.isDataValid) {
            stat?.setStep(2)
            // Another run already holds the flag and the target exists: drop the temp file and reuse it
            if (!isInitializing.compareAndSet(false, true) && file.exists()) {
                val tempConfigFile = ret.tempConfigFile
                val tempFile = File(tempConfigFile)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return file
            }
            try {
                val bufferedSink = file.toSink().toBuffer()
                try {
                    // The nested finally blocks close the gzip source before the sink, even if
                    // writing throws.
                    val gzipSource = File(ret.tempConfigFile!!).toSource().toGzip()
                    try {
                        bufferedSink.writeAll(gzipSource)
                        bufferedSink.flush()
                    } finally {
                        gzipSource.close()
                    }
                } finally {
                    bufferedSink.close()
                }
                // The temp download is deleted only after a successful copy.
                File(ret.tempConfigFile).delete()
            } catch (e: Exception) {
                // Failures are only reported, not rethrown; the partly written target is removed
                // so it is never configured.
                stat?.onException(e)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        return file
    }

    private fun onConfigure(file: File) {
        if (file.exists()) {
            stat?.setStep(3)
            try {
                file.setWritable(true)
                // Clearing the flag here lets a later run decompress again instead of reusing this
                // file.
                isInitializing.set(false)
                if (file.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }
}
