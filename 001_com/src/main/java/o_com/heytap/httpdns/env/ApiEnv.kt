package o_com.heytap.httpdns.env

/** The names of the dns server environments (EnvironmentVariant's envName). */
object ApiEnv {
    const val RELEASE = "release"
}
