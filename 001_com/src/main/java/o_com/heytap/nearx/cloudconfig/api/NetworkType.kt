package o_com.heytap.nearx.cloudconfig.api

const val NETWORK_UNKNOWN = "UNKNOWN"
const val NETWORK_WIFI = "WIFI"
