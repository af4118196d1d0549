/*
 * Builds a SQLite "create trigger if not exists" statement from the values given to the
 * constructor. generateSql first checks that the name, table and body are present, then turns the
 * operation code into its keyword through getOperationStr, and finally joins the parts in SQLite
 * trigger order. It returns null instead of a statement when a required part is empty or the code
 * is unknown.
 */
package o_com.heytap.baselib.database.entity

import android.text.TextUtils

class DbTrigger(
    private val mName: String,
    private val mTableName: String,
    private val mWhen: String,
    private val mDoSql: String,
    private val isAfter: Boolean,
    private val mOperationType: Int
) {

    companion object {
        /**
         * Operation codes that getOperationStr accepts; any other value makes generateSql return
         * null.
         */
        const val TYPE_INSERT = 0
        const val TYPE_UPDATE = 1
        const val TYPE_DELETE = 2
    }

    fun generateSql(): String? {
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mTableName) || TextUtils.isEmpty(mDoSql)) {
            return null
        }

        val operationStr = getOperationStr(mOperationType)

        if (TextUtils.isEmpty(operationStr)) {
            return null
        }
        val sqlBuilder = StringBuilder()
        sqlBuilder.apply {
            append("create trigger if not exists ")
            append(mName)
            append(if (isAfter) " after " else " before ")
            append(operationStr)
            append(mTableName)
            // mWhen is inserted as is between the table name and "for each row", so it must carry
            // its own keyword and condition.
            if (!TextUtils.isEmpty(mWhen)) {
                append(" ")
                append(mWhen)
            }
            append(" for each row begin ")
            append(mDoSql)
            // For example, name "t1", table "log", after, TYPE_INSERT, an empty mWhen and body
            // "delete from x" give "create trigger if not exists t1 after insert on log for each
            // row begin delete from x; end;".
            append("; end;")
        }

        return sqlBuilder.toString()
    }

    /**
     * Each fragment ends in " on " so that generateSql can append the table name directly after
     * it.
     */
    private fun getOperationStr(operationType: Int): String? {
        return when (operationType) {
            TYPE_INSERT -> "insert on "
            TYPE_UPDATE -> "update on "
            TYPE_DELETE -> "delete on "
            else -> null
        }
    }
}
