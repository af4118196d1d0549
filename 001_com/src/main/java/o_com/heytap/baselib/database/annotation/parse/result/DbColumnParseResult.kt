/*
 * One column as read from a field: its name, Java type, uniqueness, added version and the field
 * itself.
 */
package o_com.heytap.baselib.database.annotation.parse.result

import java.lang.reflect.Field

class DbColumnParseResult(
    val columnName: String,
    val columnType: Class<*>,
    val isUnique: Boolean,
    val addedVersion: Int,
    val field: Field
)
