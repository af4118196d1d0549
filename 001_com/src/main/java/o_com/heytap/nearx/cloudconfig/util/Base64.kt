package o_com.heytap.nearx.cloudconfig.util

/**
 * Base64 coders, as java.util.Base64 offers them.
 */
object Base64 {
    @JvmStatic
    fun getUrlEncoder(): java.util.Base64.Encoder = java.util.Base64.getUrlEncoder()
}
