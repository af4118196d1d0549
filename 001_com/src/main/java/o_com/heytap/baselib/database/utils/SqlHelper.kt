/*
 * Produces SQLite DDL text for create table, create index and add column from parsed column
 * descriptions. getCreateTableSql and getNewColumnSql both map each column's Java class to a
 * SQLite storage type through getColumnType and add a unique constraint when the column is marked
 * unique. Every builder returns null when the table name is empty and otherwise returns the
 * statement unexecuted.
 */
package o_com.heytap.baselib.database.utils

import o_com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult

class SqlHelper {
    companion object {
        fun getCreateTableSql(
            tableName: String?,
            columnMap: Map<String, DbColumnParseResult>?
        ): String? {
            if (tableName == null || tableName.isEmpty()) {
                return null
            }
            if (columnMap == null) {
                return null
            }
            val sqlBuilder = StringBuilder()
            sqlBuilder.append("create table ").append(tableName)
                .append(" ( _id integer primary key autoincrement, ")
            val size = columnMap.size
            columnMap.asIterable()
                .forEachIndexed { index, entry ->
                    if (entry.key.isEmpty()) {
                        // A skipped entry still uses up its index, so if it is the last one the
                        // list ends in ", " rather than ")".
                        return@forEachIndexed
                    }
                    val columnName = entry.value.columnName
                    val type = getColumnType(entry.value.columnType)
                    sqlBuilder.append(columnName)
                        .append(" ")
                        .append(type)
                    if (entry.value.isUnique) {
                        sqlBuilder.append(" not null unique")
                    }
                    // the last entry closes the column list
                    if (index + 1 == size) {
                        sqlBuilder.append(")")
                    } else {
                        sqlBuilder.append(", ")
                    }
                }
            // This repairs a trailing separator. Keys "a" and "" give "..., a integer, ", which
            // becomes "..., a integer)". An empty map also ends here: "create table t ( _id
            // integer primary key autoincrement)".
            if (sqlBuilder.endsWith(", ")) {
                sqlBuilder.setLength(sqlBuilder.length - 2)
                sqlBuilder.append(")")
            }
            return sqlBuilder.toString()
        }

        fun getCreateIndicesSql(indexName: String, tableName: String, list: List<String>?): String? {
            if (tableName.isEmpty()) {
                return null
            }
            val builder = StringBuilder()
            // Only the table name is checked; indexName is used exactly as given.
            builder.append("CREATE INDEX IF NOT EXISTS $indexName ON $tableName")

            // When the list is null or empty, no column list is written and the statement ends at
            // the table name.
            if (list.isNullOrEmpty().not()) {
                builder.append("(")
                // Columns ["a", "b"] produce "(a, b)".
                list?.forEachIndexed { index, column ->
                    if (index == 0) {
                        builder.append(column)
                    } else {
                        builder.append(", $column")
                    }
                }
                builder.append(")")
            }

            return builder.toString()
        }

        /**
         * Adds one column, using the same type mapping and uniqueness rule as getCreateTableSql.
         */
        fun getNewColumnSql(tableName: String, column: DbColumnParseResult): String? {
            if (tableName.isEmpty()){
                return null
            }
            val builder = StringBuilder().apply {
                append("ALTER TABLE $tableName")
                append(" ADD COLUMN ${column.columnName}")
                append(" ${getColumnType(column.columnType)}")
                if (column.isUnique) {
                    append(" NOT NULL UNIQUE")
                }
            }
            return builder.toString()
        }

        /**
         * Matching uses class equality, so Kotlin primitives are listed in both boxed and
         * primitive form. Booleans are stored as integer, and only the exact List class maps to
         * text. Any other class yields null.
         */
        private fun getColumnType(c: Class<*>?): String? {
            if (c == null) {
                return null
            }
            var type: String? = null
            when (c) {
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Long::class.javaObjectType, Long::class.javaPrimitiveType,
                Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType
                -> {
                    type = "integer"
                }
                Double::class.javaObjectType, Double::class.javaPrimitiveType,
                Float::class.javaObjectType, Float::class.javaPrimitiveType
                -> {
                    type = "real"
                }
                ByteArray::class.java
                -> {
                    type = "blob"
                }
                String::class.java, List::class.java
                -> {
                    type = "text"
                }
            }
            return type
        }
    }
}
