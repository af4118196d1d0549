package o_com.heytap.nearx.cloudconfig.util

/**
 * Base64 coders, as java.util.Base64 offers them.
 */
object Base64 {
    @JvmStatic
    fun getUrlEncoder(): java.util.Base64.Encoder = java.util.Base64.getUrlEncoder()

    @JvmStatic
    fun getUrlDecoder(): java.util.Base64.Decoder = java.util.Base64.getUrlDecoder()

    @JvmStatic
    fun getEncoder(): java.util.Base64.Encoder = java.util.Base64.getEncoder()

    @JvmStatic
    fun getDecoder(): java.util.Base64.Decoder = java.util.Base64.getDecoder()
}
