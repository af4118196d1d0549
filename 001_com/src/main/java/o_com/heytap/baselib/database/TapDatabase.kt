/*
 * Maps annotated entity classes to SQLite tables by reflection and offers insert, query, update,
 * delete, count and transaction calls on them. At construction each registered class is parsed
 * into a DbTableParseResult. That map is shared by the open-helper callbacks, which create tables,
 * indices and later-added columns, and by every data method, which looks up the entity's table by
 * its exact class. Insert copies annotated field values into ContentValues, and query builds each
 * entity with its no-argument constructor and fills its fields from the cursor, storing lists as
 * JSON text. The database is opened, and created or upgraded, on the first call that reaches the
 * writable database.
 */
package o_com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import o_com.heytap.baselib.a.DbLog
import o_com.heytap.baselib.database.annotation.DbEntityProcessor
import o_com.heytap.baselib.database.annotation.DbFiled
import o_com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult
import o_com.heytap.baselib.database.annotation.parse.result.DbTableParseResult
import o_com.heytap.baselib.database.param.QueryParam
import o_com.heytap.baselib.database.utils.DowngradeCallback
import o_com.heytap.baselib.database.utils.SqlHelper
import org.json.JSONArray
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Ends the transaction only when one is open and swallows anything thrown while ending it, so the
 * catch path in doTransaction rethrows the callback's exception rather than a later one.
 */
internal fun SupportSQLiteDatabase.endTransactionSafety() {
    try {
        if (inTransaction()) endTransaction()
    } catch (e: Throwable) {
    }
}

/**
 * A SQLite database whose tables are the entity classes of [dbConfig]: each class marked
 * [o_com.heytap.baselib.database.annotation.DbEntity] is a table, each field marked
 * [o_com.heytap.baselib.database.annotation.DbFiled] a column, and every table has the row id
 * `_id`, read back into an entity field of that name when the class has one.
 */
class TapDatabase(context: Context, private val dbConfig: DbConfig) : ITapDatabase {

    /**
     * Classes without the entity annotation give null and are dropped. Keys are exact classes, so
     * a subclass of a registered entity has no table. This is declared before mDbHelper, so it is
     * filled before any helper callback can read it.
     */
    private val tables: Map<Class<*>, DbTableParseResult> = dbConfig.dbEntityClasses
        .mapNotNull { clazz -> parseTable(clazz)?.let { clazz to it } }
        .toMap()

    /**
     * The version passed to the callback is compared with the stored one when the database is
     * first opened, and that choice decides whether onCreate, onUpgrade or onDowngrade runs.
     */
    val mDbHelper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelper(
        SupportSQLiteOpenHelper.Configuration(
            context, dbConfig.dbName, object : SupportSQLiteOpenHelper.Callback(dbConfig.dbVersion) {
                // A new database gets every table and its indices, whatever their addedVersion.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    tables.values.forEach { createTable(db, it) }
                }

                // Example: upgrading from 2, a table with addedVersion 3 is created whole. A table
                // from version 1 gets only its columns with addedVersion 3 or more, and a column
                // added in version 2 already exists and is skipped.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    tables.values.forEach { table ->
                        if (table.addedVersion > oldVersion) {
                            createTable(db, table)
                        } else {
                            table.columns.values.filter { it.addedVersion > oldVersion }.forEach { column ->
                                SqlHelper.getNewColumnSql(table.tableName, column)?.let { db.execSQL(it) }
                            }
                        }
                    }
                }

                // Uses the config's callback, or a default DowngradeCallback when none is set.
                override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    (dbConfig.downgradeCallback ?: DowngradeCallback()).onDowngrade(db, oldVersion, newVersion)
                }
            })
    )

    private fun createTable(db: SupportSQLiteDatabase, table: DbTableParseResult) {
        SqlHelper.getCreateTableSql(table.tableName, table.columns)?.let { db.execSQL(it) }
        // Indices are named by their position, so for table user the entry "name, age" at index 0
        // becomes user_index_0 over columns name and age. Reordering the indices array changes the
        // names.
        table.indices.forEachIndexed { i, index ->
            SqlHelper.getCreateIndicesSql(
                "${table.tableName}_index_$i", table.tableName, index.split(",").map { it.trim() }
            )?.let { db.execSQL(it) }
        }
    }

    /**
     * Walks from the class up through its superclasses and stops before Any. A field in a subclass
     * hides a superclass field of the same name, because the first name seen wins. The
     * LinkedHashMap keeps the order in which fields were met, with subclass fields first.
     */
    private fun parseTable(clazz: Class<*>): DbTableParseResult? {
        val table = DbEntityProcessor().process(clazz) ?: return null
        val columns = LinkedHashMap<String, DbColumnParseResult>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            c.declaredFields.forEach { field ->
                val annotation = field.getAnnotation(DbFiled::class.java) ?: return@forEach
                if (columns.containsKey(field.name)) return@forEach
                // Lets insert and query read and write private fields.
                field.isAccessible = true
                columns[field.name] = DbColumnParseResult(
                    annotation.dbColumnName.ifEmpty { field.name },
                    field.type,
                    annotation.isUnique,
                    annotation.addedVersion,
                    field
                )
            }
            c = c.superclass
        }
        // process leaves the columns unset; they are filled here.
        table.columns = columns
        return table
    }

    /**
     * Only the exact registered class is found; any other class, a subclass included, throws
     * IllegalArgumentException.
     */
    private fun tableOf(clazz: Class<*>): DbTableParseResult =
        tables[clazz] ?: throw IllegalArgumentException("${clazz.name} is not a table of ${dbConfig.dbName}")

    /**
     * Reads also go through the writable database, so the first call of any kind may create or
     * upgrade the file.
     */
    private val writable: SupportSQLiteDatabase get() = mDbHelper.writableDatabase

    /**
     * Returns null for an empty list and otherwise one row id per entity in list order. Each row
     * is a separate insert with no transaction here; grouping needs doTransaction. Entities may
     * belong to different tables. A failing insert gives -1 for that entity and the loop goes on,
     * but an unregistered class still throws from tableOf.
     */
    override fun insert(entityList: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? {
        if (entityList.isEmpty()) return null
        // Any other insert type inserts with no conflict clause.
        val conflict = when (insertType) {
            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_IGNORE
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_REPLACE
            else -> SQLiteDatabase.CONFLICT_NONE
        }
        val db = writable
        return Array(entityList.size) { i ->
            val entity = entityList[i]
            val table = tableOf(entity.javaClass)
            val values = ContentValues()
            table.columns.values.forEach { column -> putValue(values, column.columnName, column.field.get(entity)) }
            val id = try {
                db.insert(table.tableName, conflict, values)
            } catch (e: Exception) {
                DbLog.e(TAG, "insert into ${table.tableName} failed", e)
                -1L
            }
            // The new row id is written back into the entity's `_id` field, if it has one.
            if (id != -1L) entity.javaClass.findIdField()?.let { setNumber(it, entity, id) }
            id
        }
    }

    /**
     * selectionArgs are bound as positional values. Entities need a no-argument constructor. A
     * column that is missing from the projection or is NULL keeps the value the constructor gave.
     */
    override fun <T> query(queryParam: QueryParam, clazz: Class<T>): List<T>? {
        val table = tableOf(clazz)
        val sql = SQLiteQueryBuilder.buildQueryString(
            queryParam.distinct, table.tableName, queryParam.columns, queryParam.selection,
            queryParam.groupBy, queryParam.having, queryParam.orderBy, queryParam.limit
        )
        val result = ArrayList<T>()
        writable.query(sql, queryParam.selectionArgs?.map { it as Any }?.toTypedArray()).use { cursor ->
            val idField = clazz.findIdField()
            while (cursor.moveToNext()) {
                val entity = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                table.columns.values.forEach { column ->
                    val index = cursor.getColumnIndex(column.columnName)
                    if (index >= 0 && !cursor.isNull(index)) readValue(cursor, index, column.field, entity)
                }
                // `_id` is filled only when the projection returns it; a null columns array
                // returns all columns, `_id` among them.
                val idIndex = cursor.getColumnIndex("_id")
                if (idField != null && idIndex >= 0 && !cursor.isNull(idIndex)) {
                    setNumber(idField, entity as Any, cursor.getLong(idIndex))
                }
                result.add(entity)
            }
        }
        // No rows gives null rather than an empty list.
        return if (result.isEmpty()) null else result
    }

    /**
     * whereClause is raw SQL with no bound arguments; a null clause deletes every row. Returns the
     * number of rows deleted.
     */
    override fun delete(whereClause: String?, clazz: Class<*>): Int =
        writable.delete(tableOf(clazz).tableName, whereClause, null)

    /**
     * The keys of values must be column names as stored, which can differ from field names.
     */
    override fun update(values: ContentValues, whereClause: String?, clazz: Class<*>): Int =
        writable.update(tableOf(clazz).tableName, SQLiteDatabase.CONFLICT_NONE, values, whereClause, null)

    override fun queryDataCount(clazz: Class<*>, whereClause: String?): Int {
        // Example: for table user and "age > 3" the statement is SELECT COUNT(*) FROM user WHERE
        // age > 3. A null or empty clause counts every row.
        val sql = "SELECT COUNT(*) FROM ${tableOf(clazz).tableName}" +
                if (whereClause.isNullOrEmpty()) "" else " WHERE $whereClause"
        writable.query(sql, null).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    override fun execSql(sql: String) {
        writable.execSQL(sql)
    }

    /**
     * Commits only when [callback] returns true; an exception in it rolls the work back.
     */
    override fun doTransaction(callback: IDbTransactionCallback) {
        val db = writable
        db.beginTransaction()
        try {
            // The callback gets this object, so its calls use the same writable database and run
            // inside this transaction.
            if (callback.onTransaction(this)) {
                db.setTransactionSuccessful()
            }
        } catch (e: Throwable) {
            db.endTransactionSafety()
            throw e
        }
        // If the callback returned false, the transaction ends without the success mark and its
        // work is rolled back.
        db.endTransaction()
    }

    override fun close() {
        mDbHelper.close()
    }

    /**
     * Finds the first field named `_id`, searching the class and then its superclasses, and makes
     * it accessible. Insert calls it once per entity; query calls it once per call.
     */
    private fun Class<*>.findIdField(): Field? {
        var c: Class<*>? = this
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == "_id" }?.let { it.isAccessible = true; return it }
            c = c.superclass
        }
        return null
    }

    /**
     * Only Int and Long fields take the row id, narrowed with toInt for Int. A field of any other
     * type is left unchanged.
     */
    private fun setNumber(field: Field, target: Any, value: Long) {
        when (field.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> field.set(target, value.toInt())
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> field.set(target, value)
        }
    }

    /**
     * A null value puts nothing, so the column takes its default. Booleans are stored as 1 or 0,
     * lists as JSON array text (listOf(1, 2) becomes "[1,2]"), and any other type as its toString
     * text.
     */
    private fun putValue(values: ContentValues, key: String, value: Any?) {
        when (value) {
            null -> Unit
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Boolean -> values.put(key, if (value) 1 else 0)
            is Double -> values.put(key, value)
            is Float -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            is List<*> -> values.put(key, JSONArray(value).toString())
            else -> values.put(key, value.toString())
        }
    }

    /**
     * Chooses the reading by the field's declared type. A field of any type without a branch here
     * stays unset. A List field is parsed from JSON text, and its elements are converted by the
     * type argument of the field's generic type.
     */
    private fun readValue(cursor: Cursor, index: Int, field: Field, target: Any?) {
        val value: Any? = when (field.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
            ByteArray::class.java -> cursor.getBlob(index)
            String::class.java -> cursor.getString(index)
            List::class.java -> JSONArray(cursor.getString(index)).let { array ->
                val type = (field.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
                List(array.length()) { listElement(type, array.getString(it)) }
            }
            else -> null
        }
        if (value != null) field.set(target, value)
    }

    /** A stored list element as the list field's element type declares it. */
    private fun listElement(type: Type?, text: String): Any = when (type) {
        Int::class.javaObjectType -> text.toInt()
        Long::class.javaObjectType -> text.toLong()
        Boolean::class.javaObjectType -> text.toBoolean()
        Double::class.javaObjectType -> text.toDouble()
        Float::class.javaObjectType -> text.toFloat()
        else -> text
    }

    companion object {
        private const val TAG = "TapDatabase"
    }
}
