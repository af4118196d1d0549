package o_com.heytap.baselib.database.annotation

/**
 * Marks a class as a table. [indices] lists one index a string, its columns joined by commas.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DbEntity(
    val tableName: String,
    val addedVersion: Int = 1,
    val indices: Array<String> = []
)
