package o_com.heytap.httpdns.allnetHttpDns

import android.content.Context

/** The app's say on which hosts must not go through http-dns. */
interface AllnetHttpDnsCallback {
    fun forbidHttpdns(context: Context?, host: String?, port: Int?, url: String?): Boolean
}
