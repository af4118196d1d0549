/*
 * Reads a class's DbEntity annotation into a DbTableParseResult with table name, added version and
 * indices, and leaves the columns for the caller to fill. A class without the annotation gives
 * null, and so does any failure while reading it.
 */
package o_com.heytap.baselib.database.annotation

import o_com.heytap.baselib.a.DbLog
import o_com.heytap.baselib.database.annotation.parse.result.DbTableParseResult

internal class DbEntityProcessor {
    companion object {
        private const val TAG = "DbEntityProcessor"
    }

    fun process(clazz: Class<*>): DbTableParseResult? = runCatching {
        val annotation = clazz.getAnnotation(DbEntity::class.java)
            ?: return null
        DbTableParseResult().also {
            it.addedVersion = annotation.addedVersion
            it.tableName = annotation.tableName
            it.indices = annotation.indices
        }
    }.onFailure {
        DbLog.e(TAG, throwable = it)
    }.getOrNull()

}
