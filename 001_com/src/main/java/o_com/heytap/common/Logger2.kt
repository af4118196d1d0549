package o_com.heytap.common

/**
 * The cloud-config flavour of [Logger], with static forms that take the logger first.
 */
open class Logger2 @JvmOverloads constructor(
    logLevel: LogLevel = LogLevel.LEVEL_ERROR,
    prefix: String = ""
) : Logger(logLevel, prefix) {

    interface ILogHook : Logger.ILogHook

    companion object {
        @JvmStatic
        fun c(logger: Logger?, tag: String, msg: String) {
            logger?.debug(tag, msg)
        }

        @JvmStatic
        fun e(logger: Logger?, tag: String, msg: String) {
            logger?.error(tag, msg)
        }

        @JvmStatic
        fun log(logger: Logger?, tag: String, msg: String, throwable: Throwable?, extra: Any?, flags: Int, marker: Any?) {
            logger?.log(tag, msg, throwable)
        }
    }
}
