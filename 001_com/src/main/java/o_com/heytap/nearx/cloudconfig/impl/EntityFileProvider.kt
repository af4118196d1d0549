package o_com.heytap.nearx.cloudconfig.impl

import java.io.File
import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.bean.isExist
import o_com.heytap.nearx.cloudconfig.bean.isFailed

/**
 * Reads a file-type config: the file itself. A listener is told each time the file moves to a
 * new version.
 */
class EntityFileProvider(private val configTrace: ConfigTrace) : EntityProvider<File> {

    private val configId: String = configTrace.configId

    @Volatile
    private var configFile: File = File(configTrace.configPath)

    private var fileListener: ((String, File) -> Unit)? = null

    override fun hasInit(): Boolean = configFile.exists()

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val file = File(configTrace.configPath)
        if (configTrace.configId == configId && file.exists()) {
            configFile = file
            fileListener?.invoke(this.configId, configFile)
        }
    }

    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isExist || configTrace.state.isFailed) {
                fileListener(configId, configFile)
            }
        }
    }

    /** The config's file; a file with an empty name when there is none yet. */
    override fun queryEntities(queryParams: EntityQueryParams): List<File> {
        val file = File(configTrace.configPath)
        return listOf(if (configTrace.configPath.isNotEmpty() && file.exists()) file else File(""))
    }
}
