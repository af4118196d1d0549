package o_com.heytap.nearx.cloudconfig.anotation

/**
 * Marks a parameter whose value must equal the entity field [fieldName].
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryName(val fieldName: String)
