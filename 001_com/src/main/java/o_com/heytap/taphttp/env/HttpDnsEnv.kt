package o_com.heytap.taphttp.env

/**
 * The http-dns environment probe the upload client calls before it sets its resolver:
 * isAvailable() answers whether the upload client should resolve through OkHttpDns.
 */
class HttpDnsEnv {
    companion object {
        @JvmStatic
        fun isAvailable(): Boolean = true
    }
}
