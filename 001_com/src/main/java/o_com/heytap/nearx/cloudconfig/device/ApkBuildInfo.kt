package o_com.heytap.nearx.cloudconfig.device

/**
 * What the app says of its own build, matched by the server against each config's conditions.
 */
data class ApkBuildInfo @JvmOverloads constructor(
    val channelId: String = "",
    val buildNo: String = "",
    val region: String? = "CN",
    val adg: Int = 0,
    val brand: String = "",
    val customParams: Map<String, String> = emptyMap()
) {
    /** Instances built for the same product and build share one controller. */
    fun buildKey(productId: String): BuildKey = BuildKey(productId, channelId, buildNo, region ?: "", adg)
}
