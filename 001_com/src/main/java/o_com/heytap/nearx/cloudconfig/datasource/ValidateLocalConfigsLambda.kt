package o_com.heytap.nearx.cloudconfig.datasource

/**
 * Invoking it reports thisApply to the state listener as loaded from cache.
 */
internal class ValidateLocalConfigsLambda(
    private val thisApply: List<ConfigDomain>,
    private val dataSourceManager: DataSourceManager,
    private val callback: ((@kotlin.ParameterName(name = "configs") Map<String, List<ConfigInfo>>, @kotlin.ParameterName(name = "errorLog") Map<String, String>) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        notifyCacheConfigLoaded()
    }

    fun notifyCacheConfigLoaded() {
        dataSourceManager.stateListener.onCacheConfigLoaded(thisApply)
    }
}
