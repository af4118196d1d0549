package o_com.heytap.nearx.cloudconfig

import o_com.heytap.nearx.cloudconfig.api.AreaCode

/**
 * The check-update address of a dynamic-area instance: the setting for the area of the
 * instance's region code (see [AreaCode]), else the default setting.
 */
internal class CloudConfigInnerHost {
    @Volatile
    private var cloudConfig: CloudConfigCtrl? = null

    fun onAttach(cloudConfig: CloudConfigCtrl) {
        this.cloudConfig = cloudConfig
    }

    fun getConfigUpdateUrl(): String {
        val region = cloudConfig?.regionCode()?.uppercase() ?: ""
        val area = AreaCode.values().firstOrNull { it.name == region } ?: AreaCode.CN
        return area.areaHost().configUpdateUrl ?: ""
    }
}
