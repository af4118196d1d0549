package o_com.heytap.baselib.database.param

/**
 * The parts of a SELECT: each null part is left out. Values go in [selectionArgs], bound to the
 * "?" marks of [selection].
 */
data class QueryParam @JvmOverloads constructor(
    val distinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null
) {
    constructor(whereClause: String) : this(selection = whereClause)
}
