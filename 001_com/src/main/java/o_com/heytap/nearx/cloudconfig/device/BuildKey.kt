/*
 * Product and build facts; equal fields give equal keys and hash codes.
 */
package o_com.heytap.nearx.cloudconfig.device

data class BuildKey(
    val productId: String,
    val channelId: String,
    val buildNo: String,
    val region: String,
    val adg: Int
)
