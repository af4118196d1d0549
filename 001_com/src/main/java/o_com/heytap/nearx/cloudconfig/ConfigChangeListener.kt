/*
 * Forwards config change notifications to an entity provider, passing the id, version and path
 * held in the shared trace.
 */
package o_com.heytap.nearx.cloudconfig

import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.isExist
import o_com.heytap.nearx.cloudconfig.bean.isSuccess

internal class ConfigChangeListener(
    private val provider: EntityProvider<*>,
    private val configTrace: ConfigTrace,
    private val ctrl: CloudConfigCtrl,
    private val type: Int,
    private val moduleId: String
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // The incoming value is ignored, and the provider is told only when the trace state counts
        // as existing or successful.
        if (configTrace.state.isExist || configTrace.state.isSuccess) {
            provider.onConfigChanged(
                configTrace.configId,
                configTrace.configVersion,
                configTrace.configPath,
            )
        }
    }
}
