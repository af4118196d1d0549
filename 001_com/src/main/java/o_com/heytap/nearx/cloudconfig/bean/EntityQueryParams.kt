package o_com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * A query against one config: exact-match and contains-match conditions, the value to give when
 * nothing matches, and the types asked for: [returnTypes] holds the method's return type, the
 * entity or collection type, then the entity type itself.
 */
class EntityQueryParams(
    val configCode: String,
    val queryMap: MutableMap<String, String> = ConcurrentHashMap(),
    val queryLike: MutableMap<String, String> = ConcurrentHashMap(),
    val defaultValue: Any? = null,
    val returnTypes: List<Type> = emptyList()
) {
    constructor(configCode: String, types: List<Type>, defaultValue: Any? = null) :
            this(configCode, ConcurrentHashMap(), ConcurrentHashMap(), defaultValue, types)

    val extInfo: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(HashMap())

    fun extParam(key: String, value: Any?) {
        extInfo[key] = value
    }

    /** The entity type: the last of [returnTypes]. */
    fun entityType(): Type = returnTypes.lastOrNull() ?: Any::class.java

    /** True when the caller asked for a list rather than one entity. */
    fun isList(): Boolean = returnTypes.getOrNull(1) == List::class.java

    override fun toString(): String =
        "EntityQueryParams(configCode=$configCode, queryMap=$queryMap, queryLike=$queryLike, default=$defaultValue, types=$returnTypes)"
}
