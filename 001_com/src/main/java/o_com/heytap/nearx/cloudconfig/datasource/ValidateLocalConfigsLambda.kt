/*
 * A function object that, when invoked, reports its held config list to the data source manager's
 * state listener as configs loaded from cache.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import o_com.heytap.nearx.cloudconfig.bean.ConfigData

internal class ValidateLocalConfigsLambda(
    private val thisApply: List<ConfigData>,
    private val dataSourceManager: DataSourceManager,
    private val callback: ((@kotlin.ParameterName(name = "configs") Map<String, List<ConfigData>>, @kotlin.ParameterName(name = "errorLog") Map<String, String>) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        notifyCacheConfigLoaded()
    }

    fun notifyCacheConfigLoaded() {
        dataSourceManager.stateListener.onCacheConfigLoaded(thisApply)
    }
}
