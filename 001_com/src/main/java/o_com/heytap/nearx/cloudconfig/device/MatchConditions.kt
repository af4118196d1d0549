package o_com.heytap.nearx.cloudconfig.device

import android.os.Build

/**
 * The conditions sent with each check-update: app, version, build, channel, brand, region and
 * the caller's own parameters.
 */
data class MatchConditions(
    val processName: String = "",
    var regionCode: String = "",
    val package_name: String = "",
    val version_code: Int = 0,
    val build_number: String = "",
    val channel_id: String = "",
    val platform_brand: String = "",
    val platform_os_version: String = Build.VERSION.RELEASE ?: "",
    val platform_android_version: String = Build.VERSION.SDK_INT.toString(),
    val model: String = Build.MODEL ?: "",
    val romVersion: String = "",
    val adg: Int = 0,
    val preview: Int = 0,
    val customParams: Map<String, String> = emptyMap()
) {
    /** The caller's parameters, sent as the request's customization. */
    val map: Map<String, String> get() = customParams

    /**
     * The conditions for a request at dimension [dimen]: bit 0 leaves out the model, bit 1 the
     * ROM version, so the server can answer more widely.
     */
    fun requestConditions(dimen: Int): MatchConditions = copy(
        model = if (dimen and 1 != 0) "" else model,
        romVersion = if (dimen and 2 != 0) "" else romVersion
    )

    fun toMap(): Map<String, String> = mapOf(
        "process_name" to processName,
        "region_code" to regionCode,
        "package_name" to package_name,
        "version_code" to version_code.toString(),
        "build_number" to build_number,
        "channel_id" to channel_id,
        "platform_brand" to platform_brand,
        "platform_os_version" to platform_os_version,
        "platform_android_version" to platform_android_version,
        "model" to model,
        "rom_version" to romVersion,
        "adg" to adg.toString()
    ) + customParams
}
