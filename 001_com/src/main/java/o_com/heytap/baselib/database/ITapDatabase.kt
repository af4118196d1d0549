package o_com.heytap.baselib.database

import android.content.ContentValues
import o_com.heytap.baselib.database.param.QueryParam

interface ITapDatabase {

    enum class InsertType {
        TYPE_INSERT_DEFAULT,
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /**
     * Inserts each entity into the table of its class; the result holds one row id a entity
     * (-1 where it was not inserted), or null when nothing could be written.
     */
    fun insert(entityList: List<Any>, insertType: InsertType): Array<Long>?

    /**
     * Rows of [clazz]'s table that match [queryParam], or null when none match.
     */
    fun <T> query(queryParam: QueryParam, clazz: Class<T>): List<T>?

    fun delete(whereClause: String?, clazz: Class<*>): Int

    fun update(values: ContentValues, whereClause: String?, clazz: Class<*>): Int

    fun queryDataCount(clazz: Class<*>, whereClause: String?): Int

    fun execSql(sql: String)

    fun doTransaction(callback: IDbTransactionCallback)

    fun close()
}
