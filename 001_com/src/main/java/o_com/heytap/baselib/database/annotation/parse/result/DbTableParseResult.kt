/*
 * Mutable table description that starts with an empty name, version 1, and no indices or columns.
 */
package o_com.heytap.baselib.database.annotation.parse.result

class DbTableParseResult {
    var tableName: String = ""
    var addedVersion: Int = 1
    var indices: Array<String> = emptyArray()
    /** Field name to column. */
    var columns: Map<String, DbColumnParseResult> = emptyMap()
}
