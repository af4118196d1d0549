package o_com.heytap.baselib.database.annotation

/**
 * Marks a field as a column; an empty [dbColumnName] takes the field's name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DbFiled(
    val dbColumnName: String = "",
    val isUnique: Boolean = false,
    val addedVersion: Int = 1
)
