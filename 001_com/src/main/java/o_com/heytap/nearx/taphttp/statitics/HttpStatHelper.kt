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

    /** The outcome of a dns server request for [host] (e.g. the white list). */
    fun report(
        success: Boolean, host: String, path: String, env: String?,
        networkType: String?, suffix: String?, msg: String?
    ) {
        logger?.i(
            TAG,
            "dns ${if (success) "success" else "fail"}: host=$host path=$path env=$env " +
                "net=$networkType suffix=$suffix msg=$msg"
        )
    }

    /** The outcome of a unit-set and address lookup of [host] at the dns server. */
    fun reportDnUnitResult(
        success: Boolean, path: String, host: String, region: String?,
        adg: String?, aug: String?, msg: String?
    ) {
        logger?.i(
            TAG,
            "dn unit ${if (success) "success" else "fail"}: path=$path host=$host region=$region " +
                "adg=$adg aug=$aug msg=$msg"
        )
    }

    companion object {
        private const val TAG = "HttpStat"
    }
}
