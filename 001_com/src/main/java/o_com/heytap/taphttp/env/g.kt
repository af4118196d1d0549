package o_com.heytap.taphttp.env

/**
 * The http-dns environment probe the upload client calls before it sets its resolver: a() answers
 * whether the upload client should resolve through OkHttpDns.
 */
class g {
    object a {
        @JvmStatic
        fun a(): Boolean = true
    }
}
