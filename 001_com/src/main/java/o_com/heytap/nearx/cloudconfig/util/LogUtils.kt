package o_com.heytap.nearx.cloudconfig.util

import o_com.heytap.common.Logger

/**
 * The cloud-config log for code that holds no logger: writes through the logger of the last
 * built instance, or nowhere before one is built.
 */
object LogUtils {
    @Volatile
    private var logger: Logger? = null

    @JvmStatic
    fun attach(logger: Logger) {
        this.logger = logger
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        logger?.debug(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        logger?.info(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        logger?.warn(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        logger?.error(tag, msg)
    }
}
