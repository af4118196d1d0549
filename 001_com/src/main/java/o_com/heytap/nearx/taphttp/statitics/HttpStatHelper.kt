package o_com.heytap.nearx.taphttp.statitics

import o_com.heytap.common.Logger

/** Reports the outcome of each dns server request (server host list) to the log. */
class HttpStatHelper(private val logger: Logger?) {

    fun reportServerHost(
        success: Boolean, path: String, host: String, region: String?,
        networkType: String?, appId: String?, msg: String?
    ) {
        logger?.i(
            TAG,
            "server host ${if (success) "success" else "fail"}: path=$path host=$host region=$region " +
                "net=$networkType appId=$appId msg=$msg"
        )
    }

    companion object {
        private const val TAG = "HttpStat"
    }
}
