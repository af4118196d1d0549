/*
 * Downloads a config item's file into a temporary file, parses its binary header, checks the
 * signature over the remaining content against the public key, and writes that content to a second
 * temporary path. process runs the download and then the check, and wraps the result with the
 * item's code, type and version. Any failure ends as false with a null path. The optional stat
 * gets step markers and exceptions.
 */
package o_com.heytap.nearx.cloudconfig.datasource.task

import java.io.File
import java.io.IOException

import o_com.heytap.baselib.security.SignatureUtils
import o_com.heytap.nearx.cloudconfig.api.Callback
import o_com.heytap.nearx.cloudconfig.api.ICloudStepTask
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import o_com.heytap.nearx.cloudconfig.bean.toBuffer
import o_com.heytap.nearx.cloudconfig.bean.toSink
import o_com.heytap.nearx.cloudconfig.bean.toSource
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.stat.TaskStat
import o_com.heytap.nearx.net.ICloudHttpClient
import o_com.heytap.nearx.net.IRequest

class NetSourceDownCloudTask(private val dirConfig: DirConfig,
                             private val client: ICloudHttpClient,
                             private val stat: TaskStat? = null,
                             private val configItem: UpdateConfigItem,
                             private val publicKey: String = "",
                             private val retryTimeOut: Int = 30000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {


    override fun configId() = configItem.config_code.toString()

    companion object {
        // Byte widths of the header fields that sit between headerLen and the signature,
        // subtracted to find the signature length.
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_TYPE_BYTES = 1
        const val CONFIG_CODE_VERSION_BYTES = 4
    }

    /**
     * execute and enqueue both go through this RealExecutor, which is built once on first use and
     * bound to this task.
     */
    private val logic by lazy {
        object : RealExecutor<UpdateConfigItem, SourceDownRet>(this) {
        }
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet = logic.execute()

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    override fun process(): SourceDownRet {
        // The config_code, type and version of configItem are force-unwrapped below, so a null in
        // any of them throws here rather than returning false.
        val checkAndCopyFile = checkAndCopyFile(downloadFile())
        return SourceDownRet(checkAndCopyFile.first, checkAndCopyFile.second,
                ConfigData(configItem.config_code!!, configItem.type!!, configItem.version!!))
    }

    /**
     * 下载配置项文件
     */
    private fun downloadFile(): String? {
        try {
            configItem.url?.let { url ->
                stat?.setStep(0)
                // The second timeout is capped at 30000, so a retryTimeOut of 45000 is sent as
                // 30000, while 20000 passes through unchanged.
                val request = IRequest.Builder().url(url).setTimeOut(10000, if (retryTimeOut > 30000) 30000 else retryTimeOut, -1).build()
                val response = client.sendRequest(request)
                if (response.isSuccess()) {
                    val path = dirConfig.filePath(configItem.config_code!!, configItem.version!!, 0, "temp_file")
                    val bufferFile = File(path).toSink().toBuffer()
                    // If the body is null, the temp file is still created empty and its path is
                    // returned, so the failure shows up later as a header read or signature error.
                    response.body()?.let {
                        bufferFile.write(it)
                    }
                    bufferFile.flush()
                    bufferFile.close()
                    return path
                }
            }
        } catch (e: Exception) {
            // A failed request, an exception or a missing URL returns null, which checkAndCopyFile
            // turns into false.
            stat?.onException(e)
        }
        return null
    }

    /**
     * 解析读取原始的配置文件，并进行验签
     *
     * @param file 原始的配置文件路径
     * @return Pair<Boolean, String?> 执行结果，是否成功，以及当前的执行结果的path
     */
    private fun checkAndCopyFile(file: String?): Pair<Boolean, String?> {
        file?.let { path ->
            try {
                stat?.setStep(1)
                val bufferFile = File(path).toSource().toBuffer()
                val versionCode: Int
                val signatureBytes: ByteArray
                val encryContentBytes: ByteArray
                try {
                    // 跳过文件开头的两个short
                    bufferFile.readShort()
                    bufferFile.readShort()
                    // 头部长度：配置码长度值 + 配置码 + 版本号 + 类型 + 签名
                    val headerLen = bufferFile.readInt()
                    val configLen = bufferFile.readShort().toInt()
                    bufferFile.readByteArray(configLen.toLong())
                    versionCode = bufferFile.readInt()
                    bufferFile.readByte()
                    // The signature length is headerLen minus the other header fields, for example
                    // 300 - 2 - 10 - 4 - 1 = 283 bytes when configLen is 10.
                    signatureBytes = bufferFile.readByteArray((headerLen - CONFIG_CODE_LEN_BYTES - configLen - CONFIG_CODE_VERSION_BYTES - CONFIG_TYPE_BYTES).toLong())
                    // Everything after the signature is treated as the signed content.
                    encryContentBytes = bufferFile.readByteArray()
                } finally {
                    bufferFile.close()
                }

                if (!SignatureUtils.Verifier.verify(encryContentBytes, signatureBytes, publicKey)) {
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    return Pair(false, null)
                }

                // The version in the output path comes from the file header, not from
                // configItem.version.
                val configPath = dirConfig.filePath(configId(), versionCode, 0, "temp_config")
                val bufferConfigFile = File(configPath).toSink().toBuffer()
                bufferConfigFile.write(encryContentBytes)
                bufferConfigFile.flush()
                bufferConfigFile.close()
                // The downloaded temp file is deleted only after the content has been copied.
                File(path).delete()
                return Pair(true, configPath)
            } catch (e: Exception) {
                stat?.onException(e)
            }
        }
        return Pair(false, null)
    }

}
