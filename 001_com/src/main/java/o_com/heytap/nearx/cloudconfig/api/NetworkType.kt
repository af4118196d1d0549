/*
 * The value given for a network type that is not known.
 */
package o_com.heytap.nearx.cloudconfig.api

const val NETWORK_UNKNOWN = "UNKNOWN"
