package o_com.heytap.nearx.cloudconfig.api

import o_com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost

/**
 * The server area a cloud-config instance talks to. Every area's check-update address comes from
 * the setting named by [settingKey] (a system property), so a run points it at its own server.
 */
enum class AreaCode(val settingKey: String) {
    CN("cloudconfig.host.cn"),
    SEA("cloudconfig.host.sea"),
    SA("cloudconfig.host.sa"),
    EU("cloudconfig.host.eu");

    fun areaHost(): AreaHost = FixedAreaCodeHost(
        System.getProperty(settingKey) ?: System.getProperty(DEFAULT_SETTING_KEY) ?: ""
    )

    companion object {
        /** Used for every area that has no setting of its own. */
        const val DEFAULT_SETTING_KEY = "cloudconfig.host"
    }
}
