package o_com.heytap.httpdns.whilteList

/** The device's operator details as the white list's reports name them. */
object DeviceInfoClient {
    object OperatorDetail {
        /** No operator detail applies. */
        const val NONE = "none"
    }
}
