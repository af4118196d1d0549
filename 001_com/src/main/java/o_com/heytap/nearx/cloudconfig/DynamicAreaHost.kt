/*
 * Acts as an area host for the cloud config controller: on attach it registers a country-code
 * annotation parser and an area-host entity adapter, then passes the controller to an inner host,
 * which also supplies the update URL. The companion holds system-property key names and
 * match-state codes.
 */
package o_com.heytap.nearx.cloudconfig

import o_com.heytap.nearx.cloudconfig.api.AreaHost
import o_com.heytap.nearx.cloudconfig.impl.AreaHostAdapter
import o_com.heytap.nearx.cloudconfig.impl.CountryCodeHandler
import kotlin.text.Charsets

class DynamicAreaHost : AreaHost {
    companion object {
        internal const val USER_PI_REGION = "ro.oplus.pipeline.region"

        internal const val USER_OPLUS_REGION = "persist.sys.oplus.region"
        internal const val TRACK_OP_REGION = "ro.vendor.oplus.regionmark"

        private val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)
        /**
         * Both keys are built at class load by decoding the byte array as UTF-8 between a fixed
         * prefix and suffix.
         */
        internal val USER_REGION = "persist.sys." + String(WHO_IS_YOUR_LOWER, Charsets.UTF_8) + ".region"
        internal val TRACK_REGION = "ro." + String(WHO_IS_YOUR_LOWER, Charsets.UTF_8) + ".regionmark"

        const val TAG = "DynamicAreaHost"
        const val STATE_MATCHED = 1
        const val STATE_SPLICE = 2
        const val STATE_UNMATCHED = 0
    }

    private val innerHost = CloudConfigInnerHost()


    /**
     * The parser and adapter are registered before the inner host attaches.
     */
    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        cloudConfig.registerAnnotationParser(CountryCodeHandler.DEFAULT_PARSER)
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.FACTORY)
        innerHost.onAttach(cloudConfig)
    }

    override fun getConfigUpdateUrl(): String {
        return innerHost.getConfigUpdateUrl()
    }

}
