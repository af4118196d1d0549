package o_com.heytap.nearx.cloudconfig.bean

/**
 * One row of a database-type config: its values keyed by field index ("1", "2", ...), as the
 * FieldIndex annotations of an entity class name them.
 */
data class CoreEntity(val data: Map<String, String> = emptyMap()) {
    operator fun get(index: String): String? = data[index]
}
