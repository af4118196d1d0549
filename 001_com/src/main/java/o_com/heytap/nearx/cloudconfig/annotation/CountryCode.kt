package o_com.heytap.nearx.cloudconfig.annotation

/**
 * Marks the parameter that gives the country or area code to match on the entity field
 * [fieldName]; left empty, the device's own code is used.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class CountryCode(val fieldName: String = "countryCode")
