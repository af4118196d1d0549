package o_com.heytap.baselib.database.utils

/**
 * Thrown when the database file is newer than the configured version and no callback allows it.
 */
class SQLiteDowngradeException(message: String) : RuntimeException(message)
