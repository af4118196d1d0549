/*
 * Turns a database-type config row into an entity by reflection and rewrites query keys from field
 * names to field indexes. The annotated fields are collected once, lazily, from the class and its
 * superclasses; convert fills a new instance from that map and convertQuery uses it in reverse.
 * coreEntityFactory answers only when the input type is CoreEntity.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex
import o_com.heytap.nearx.cloudconfig.api.EntityConverter
import o_com.heytap.nearx.cloudconfig.api.QueryConverter
import o_com.heytap.nearx.cloudconfig.bean.CoreEntity
import o_com.heytap.nearx.cloudconfig.util.getRawType

/**
 * Builds an entity of [outType] from a database-type config row: each field marked
 * [FieldIndex] takes the row's value at that index. Query keys naming such fields are rewritten
 * to their indexes.
 */
class EntityConverterImpl<T>(private val outType: Class<T>) : EntityConverter<CoreEntity, T>, QueryConverter {

    /**
     * Keyed by the index as a string, since row values are keyed that way.
     */
    private val indexedFields: Map<String, Field> by lazy {
        val fields = LinkedHashMap<String, Field>()
        var c: Class<*>? = outType
        while (c != null && c != Any::class.java) {
            c.declaredFields.forEach { f ->
                val index = f.getAnnotation(FieldIndex::class.java) ?: return@forEach
                if (Modifier.isStatic(f.modifiers)) return@forEach
                f.isAccessible = true
                // The walk starts at outType, so when a subclass and a superclass mark the same
                // index the subclass field is kept.
                fields.putIfAbsent(index.index.toString(), f)
            }
            c = c.superclass
        }
        fields
    }

    override fun convert(value: CoreEntity): T {
        val entity = outType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        indexedFields.forEach { (index, field) ->
            val raw = value[index] ?: return@forEach
            // A value that does not parse, or a field of an unsupported type, is left as the
            // constructor set it; for example "abc" for an Int field gives null and no set.
            toFieldValue(raw, field.type)?.let { field.set(entity, it) }
        }
        return entity
    }

    /**
     * A key naming an indexed field becomes its index, e.g. a field "name" marked index 2 turns
     * "name" into "2"; other keys pass unchanged, and keys that end up equal keep the later value.
     */
    override fun convertQuery(queryMap: Map<String, String>): Map<String, String> =
        queryMap.mapKeys { (key, _) ->
            indexedFields.entries.firstOrNull { it.value.name == key }?.key ?: key
        }

    private fun toFieldValue(raw: String, type: Class<*>): Any? = when (type) {
        String::class.java -> raw
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> raw.toIntOrNull()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> raw.toLongOrNull()
        // Never null: "1" or "true" in any case gives true, anything else false.
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> raw == "1" || raw.equals("true", true)
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> raw.toDoubleOrNull()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> raw.toFloatOrNull()
        else -> null
    }

    companion object {
        @JvmField
        val DEFAULT: EntityConverter.Factory = object : EntityConverter.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T> entityConverter(type: Type, annotations: Array<out Annotation>, cloudConfig: CloudConfigCtrl): EntityConverter<CoreEntity, T> =
                EntityConverterImpl(getRawType(type) as Class<T>)
        }

        @JvmField
        val coreEntityFactory: EntityConverter.ConverterFactory = object : EntityConverter.ConverterFactory {
            override fun createConverter(cloudConfig: CloudConfigCtrl, inType: Type, outType: Type): EntityConverter<*, *>? =
                if (inType == CoreEntity::class.java) {
                    cloudConfig.newEntityConverter<Any>(outType, emptyArray())
                } else null
        }
    }
}
