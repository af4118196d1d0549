/*
 * Parses a packed config stream (an id, a version, a type, a signed block and a payload), then
 * decides whether to keep it. The stream is skipped if this asset version was already handled or
 * if a local file of the same or a newer version exists. Otherwise the payload's signature is
 * checked with publicKey, and the payload is written to a temp file. process turns the resulting
 * trace into a SourceDownRet, and execute and enqueue both pass through the same lazily built
 * executor.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import java.io.File
import java.io.InputStream

import o_com.heytap.baselib.security.SignatureVerifier
import o_com.heytap.nearx.cloudconfig.api.Callback
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.toBuffer
import o_com.heytap.nearx.cloudconfig.bean.toSink
import o_com.heytap.nearx.cloudconfig.bean.toSource
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig

internal class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: (configId: String) -> ConfigTrace
) : ICloudStepTask<InputStream, SourceDownRet> {

    /**
     * Created on first use with this task, so execute and enqueue share one executor.
     */
    private val logic: RealExecutor<InputStream, SourceDownRet> by lazy {
        object : RealExecutor<InputStream, SourceDownRet>(this) {}
    }

    /**
     * Stays empty until checkAndCopyStream decodes the id, and is set before any early return.
     */
    private var configId: String = ""

    override fun configId(): String = configId

    fun execute(): SourceDownRet {
        return logic.execute()
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    /**
     * A null trace maps to failure with an empty path and no data, including when a newer local
     * file made the stream unnecessary.
     */
    override fun process(): SourceDownRet {
        val trance = checkAndCopyStream(inputStream)
        if (trance == null) {
            return SourceDownRet(false, "", null)
        }
        return SourceDownRet(
            true,
            trance.configPath,
            ConfigData(trance.configId, trance.configType, trance.configVersion)
        )
    }


    private fun checkAndCopyStream(
        inputStream: InputStream
    ): ConfigTrace? {
        try {
            if (inputStream != null) {
                val okInputStream = inputStream.toSource().toBuffer()
                // Fields are read in this fixed order, so the layout of the stream must match
                // exactly.
                var head: Int = okInputStream.readShort().toInt()
                val magic: Int = okInputStream.readShort().toInt()
                val confId_size = okInputStream.readInt()
                val configIdLength = okInputStream.readShort()
                val configIdBytes = okInputStream.readByteArray(configIdLength.toLong())

                val configVersion = okInputStream.readInt()
                val type = okInputStream.readByte()
                // confId_size also counts the id-length short, the id, the version int and the
                // type byte; for example, 20 - 2 - 5 - 4 - 1 leaves 8 custom-node bytes.
                val customNodeLen = confId_size - 2 - configIdLength - 4 - 1
                val customNodeByte = okInputStream.readByteArray(customNodeLen.toLong())
                // Everything left in the stream is the config payload.
                val bitem = okInputStream.readByteArray()
                okInputStream.close()

                configId = String(configIdBytes, Charsets.UTF_8)
                if (dirConfig.isAssetsHandled(configId, configVersion)) return null
                val oldVersion = dirConfig.configVersion(configId)
                val localPath = dirConfig.filePath(configId, oldVersion, type.toInt())
                //本地已有同版本或更新的配置文件
                if (oldVersion >= configVersion && File(localPath).exists()) {
                    newTrace(configId).apply {
                        configType = type.toInt()
                        this.configVersion = oldVersion
                        configPath = localPath
                    }
                    return null
                }

                // The payload is verified against the custom-node bytes using publicKey; a failed
                // check falls through to null.
                val success: Boolean = SignatureVerifier.Holder.instance.verify(bitem, customNodeByte, publicKey)
                if (success) {
                    val tempFile =
                        dirConfig.filePath(
                            configId,
                            configVersion,
                            fileName = "temp_config"
                        )
                    val bufferedSink = File(tempFile).toSink().toBuffer()
                    bufferedSink.write(bitem)
                    bufferedSink.flush()
                    bufferedSink.close()
                    return newTrace(configId).apply {
                        configType = type.toInt()
                        this.configVersion = configVersion
                        configPath = tempFile
                    }.apply {
                        // Marked handled only after the temp file is written, so a failed write or
                        // verification leaves the version unmarked.
                        dirConfig.markAssetsHandled(configId, this.configVersion)
                    }
                }
            }
        } catch (e: Exception) {
            // unreadable or malformed stream: no config is taken from it
        } finally {
            // Runs on every path, including parse exceptions.
            inputStream.close()
        }
        return null
    }
}
