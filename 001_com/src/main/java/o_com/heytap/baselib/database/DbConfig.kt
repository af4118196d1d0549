package o_com.heytap.baselib.database

import o_com.heytap.baselib.database.utils.DowngradeCallback

/**
 * What a TapDatabase opens: the file name, the schema version, the entity classes that become its
 * tables and, optionally, what to do when the file on disk is newer than [dbVersion].
 */
class DbConfig @JvmOverloads constructor(
    val dbName: String,
    val dbVersion: Int,
    val dbEntityClasses: Array<Class<out Any>>,
    val downgradeCallback: DowngradeCallback? = null
)
