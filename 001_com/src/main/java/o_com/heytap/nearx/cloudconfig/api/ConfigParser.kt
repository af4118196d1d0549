package o_com.heytap.nearx.cloudconfig.api

/**
 * Names the config (code and type) that a service or entity class reads.
 */
interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>

    companion object {
        /** Reads the code from the class name: the simple name, type 1 (database). */
        @JvmField
        val DEFAULT: ConfigParser = object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> = Pair(service.simpleName, 1)
        }
    }
}
