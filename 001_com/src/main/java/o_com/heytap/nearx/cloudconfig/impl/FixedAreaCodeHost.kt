/*
 * Answers each check-update URL request with the one URL given to the constructor; attaching to a
 * controller changes nothing.
 */
package o_com.heytap.nearx.cloudconfig.impl

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.AreaHost

/**
 * One check-update address for every area.
 */
class FixedAreaCodeHost(private val url: String) : AreaHost {
    override fun onAttach(cloudConfig: CloudConfigCtrl) {}

    override fun getConfigUpdateUrl(): String = url
}
