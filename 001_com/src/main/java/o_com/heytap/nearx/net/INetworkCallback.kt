package o_com.heytap.nearx.net

/**
 * Tells the config client whether a network can be used right now.
 */
interface INetworkCallback {
    fun isNetworkAvailable(): Boolean

    companion object {
        /** Assumes a network; the request itself then tells when there is none. */
        @JvmField
        val DEFAULT: INetworkCallback = object : INetworkCallback {
            override fun isNetworkAvailable(): Boolean = true
        }
    }
}
