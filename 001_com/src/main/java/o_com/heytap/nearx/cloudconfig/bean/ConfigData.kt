package o_com.heytap.nearx.cloudconfig.bean

/**
 * One stored config: its code, type (1 database, 2 file, 3 plug-in package) and version.
 */
data class ConfigData(
    val configId: String,
    val configType: Int,
    val configVersion: Int
)
