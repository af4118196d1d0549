package o_com.heytap.nearx.cloudconfig.anotation

/**
 * The position of an entity field in a database-type config's rows (1, 2, ...).
 */
@MustBeDocumented
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index: Int)
