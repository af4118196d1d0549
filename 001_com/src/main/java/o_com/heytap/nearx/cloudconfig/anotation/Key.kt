package o_com.heytap.nearx.cloudconfig.anotation

/**
 * Names the config a service method reads; with [nonull] a @Default parameter must give the value
 * used when nothing is found.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val configId: String, val nonull: Boolean = false)
